// Stands in for the rating dialog library com.rating.dialog (not served): an icon, a title, five
// stars and two closing buttons; four stars or more open the store page, fewer show a feedback form.
package com.rating.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateDialog extends Dialog {
    private final Builder builder;

    RateDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        final LinearLayout rateLayout = new LinearLayout(context);
        rateLayout.setOrientation(LinearLayout.VERTICAL);
        rateLayout.setPadding(padding, padding, padding, padding);
        final LinearLayout formLayout = new LinearLayout(context);
        formLayout.setOrientation(LinearLayout.VERTICAL);
        formLayout.setPadding(padding, padding, padding, padding);
        formLayout.setVisibility(View.GONE);

        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.icon);
        rateLayout.addView(icon);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextColor(color(builder.titleTextColor));
        rateLayout.addView(title);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(color(builder.accentColor)));
        rateLayout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(closeButton(builder.negativeButtonText, builder.negativeButtonTextColor));
        buttons.addView(closeButton(builder.positiveButtonText, builder.positiveButtonTextColor));
        rateLayout.addView(buttons);

        TextView formTitle = new TextView(context);
        formTitle.setText(builder.formTitle);
        formTitle.setTextColor(color(builder.titleTextColor));
        formLayout.addView(formTitle);
        final EditText feedback = new EditText(context);
        formLayout.addView(feedback);
        Button submit = new Button(context);
        submit.setText("Submit");
        submit.setTextColor(color(builder.accentColor));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.formListener.onFormSubmitted(feedback.getText().toString());
                dismiss();
            }
        });
        formLayout.addView(submit);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (rating >= 4) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.storeUrl)));
                    dismiss();
                } else {
                    rateLayout.setVisibility(View.GONE);
                    formLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(rateLayout);
        root.addView(formLayout);
        setContentView(root);
    }

    private int color(int colorRes) {
        return getContext().getResources().getColor(colorRes);
    }

    private Button closeButton(String text, int colorRes) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(color(colorRes));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return button;
    }

    public static class Builder {
        private final Context context;
        private Drawable icon;
        private int accentColor, titleTextColor, positiveButtonTextColor, negativeButtonTextColor;
        private String title, positiveButtonText, negativeButtonText, formTitle, storeUrl;
        private FormListener formListener;

        public interface FormListener {
            void onFormSubmitted(String feedback);
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder accentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder positiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder negativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder positiveButtonTextColor(int positiveButtonTextColor) {
            this.positiveButtonTextColor = positiveButtonTextColor;
            return this;
        }

        public Builder negativeButtonTextColor(int negativeButtonTextColor) {
            this.negativeButtonTextColor = negativeButtonTextColor;
            return this;
        }

        public Builder formTitle(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public Builder storeUrl(String storeUrl) {
            this.storeUrl = storeUrl;
            return this;
        }

        public Builder onFormSubmit(FormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        public RateDialog build() {
            return new RateDialog(this);
        }
    }
}
