/*
 * Shows the pictures saved in the app's DCIM subfolder as a grid and lets the user open or delete
 * them. onCreateView and updateAdapter both rebuild uris from disk through loadAllImages and give
 * it to a PicAdapter. The uris field is shared by the click listeners, which look items up by grid
 * position, and by the empty-state checks that show or hide the inst_rel instructions panel. A tap
 * opens ShareActivity with the thumbnail's screen rectangle so the picture can grow from it, and a
 * long press opens a dialog with open, delete and cancel. Through OnDataChanged, other code can
 * ask for a reload or for the empty panel to be shown or hidden.
 */
package com.solmerel.lovephotoframeseditor.creative_main;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerel.lovephotoframeseditor.R;
import com.solmerel.lovephotoframeseditor.creative_adapter.PicAdapter;
import com.solmerel.lovephotoframeseditor.creative_utility.CustomSquareImageView;
import com.solmerel.lovephotoframeseditor.creative_utility.OnDataChanged;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FragmentMyPicture extends Fragment implements OnDataChanged {
    private GridView gridView;

    private Typeface ttf;
    private ArrayList<Uri> uris;
    private PicAdapter picAdapter;
    private RelativeLayout inst_rel;
    /**
     * Suffixes are matched case-sensitively against the whole path, so lower and upper forms are
     * both listed. A mixed form such as "Jpg" is not picked up, and no dot is needed before the
     * suffix.
     */
    String extensions[] = {"jpg", "png", "jpeg", "JPG", "PNG", "JPEG"};

    public FragmentMyPicture() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ttf = Constants.getTextTypeface(getActivity());

        View view = inflater.inflate(R.layout.fragment_my_frame, container, false);
        gridView = (GridView) view.findViewById(R.id.gridview);
        // The folder is read on the UI thread every time the view is created. uris must be set
        // before any listener fires, because the listeners index into it by position.
        uris = loadAllImages();
        picAdapter = new PicAdapter(getActivity(), uris);
        inst_rel = (RelativeLayout) view.findViewById(R.id.inst_rel);
        // An empty folder shows the instructions panel in place of an empty grid.
        if (uris.size() == 0) {
            inst_rel.setVisibility(View.VISIBLE);

        } else {
            inst_rel.setVisibility(View.GONE);
        }
        gridView.setAdapter(picAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener());
        gridView.setOnItemLongClickListener(new GridItemLongClickListener());

        TextView create_instr = (TextView) view.findViewById(R.id.create_instr);
        create_instr.setTypeface(ttf, Typeface.BOLD);


        return view;
    }

    // Collects saved images from the app's DCIM folder, newest first
    private ArrayList<Uri> loadAllImages() {
        ArrayList<Uri> result = new ArrayList<>();


        // Keyed by modification time so the keys can be sorted. A file whose time is taken moves
        // up one millisecond, so two files saved in the same second both stay.
        HashMap<Long, Uri> ordered = new HashMap<>();

        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "/Love Photo Frames");
        // A missing folder, or one for which listFiles returns null, gives an empty list rather
        // than an error.
        if (folder.isDirectory()) {
            File[] children = folder.listFiles();
            if (children != null && children.length > 0) {
                for (File f : children) {
                    if (!f.isDirectory()) {
                        for (String extension : extensions) {
                            if (f.getAbsolutePath().endsWith(extension)) {
                                long key = f.lastModified();
                                while (ordered.containsKey(key)) key++;
                                ordered.put(key, Uri.fromFile(f));
                            }

                        }

                    }
                }
            }
        }

        // Sorting the keys in ascending order and walking them backwards puts the newest first.
        // For example, times 1000, 1000 and 2000 become keys 1000, 1001 and 2000 and come out as
        // 2000, 1001, 1000.
        List<Long> keyList = new ArrayList<Long>(ordered.keySet());
        Collections.sort(keyList);
        for (int i = keyList.size() - 1; i >= 0; i--) {
            result.add(ordered.get(keyList.get(i)));
        }


        return result;
    }

    /**
     * Builds the long-press menu for one grid entry. uri and pos name the same entry, and itemView
     * supplies the thumbnail whose screen position drives the open animation.
     */
    private void showOptionsDialog(final Uri uri, final View itemView, final int pos) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.options_dialog);
        TextView open_bt = (TextView) dialog.findViewById(R.id.open);
        open_bt.setTypeface(ttf, Typeface.BOLD);
        open_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ShareActivity.class);
                final CustomSquareImageView preView = (CustomSquareImageView) itemView.findViewById(R.id.thumbnail_image);

                // The thumbnail's screen position and size are sent as extras so ShareActivity can
                // start the image at this rectangle and grow it to full size.
                final int[] screenLocation = new int[2];
                preView.getLocationOnScreen(screenLocation);

                i.putExtra("left", screenLocation[0])
                        .putExtra("top", screenLocation[1])
                        .putExtra("width", preView.getWidth())
                        .putExtra("height", preView.getHeight())
                        .putExtra("openingAnim", true)
                        .putExtra("path", uris.get(pos).getPath());
                startActivity(i);
                dialog.dismiss();
            }
        });

        TextView delete_bt = (TextView) dialog.findViewById(R.id.delete);
        delete_bt.setTypeface(ttf, Typeface.BOLD);
        delete_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter and panel change only when the file was really removed. A missing or
                // undeletable file shows an error toast and leaves the grid as it was.
                if (deleteFile(uri)) {
                    picAdapter.remove(uri);
                    picAdapter.notifyDataSetChanged();
                    // Checked again after removal, so deleting the last picture brings back the
                    // instructions panel.
                    if (uris.size() == 0) {
                        inst_rel.setVisibility(View.VISIBLE);
                    } else {
                        inst_rel.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.del_error_toast), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        TextView cancel_bt = (TextView) dialog.findViewById(R.id.cancel);
        cancel_bt.setTypeface(ttf, Typeface.BOLD);
        cancel_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();

    }

    /**
     * Returns false without broadcasting when the file is already gone. Otherwise a media-scan
     * broadcast is sent whether or not the delete succeeded, so the system media index rechecks
     * that path. The success toast is shown here, and the failure toast is left to the caller.
     */
    private boolean deleteFile(Uri uri) {
        File file = new File(uri.getPath());
        if (!file.exists()) return false;

        boolean deleted = file.delete();
        getActivity().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        if (deleted) Toast.makeText(getActivity(), getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
        return deleted;
    }

    /**
     * A single tap skips the options dialog and opens ShareActivity directly, with the same extras
     * as the dialog's open button.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

            Intent intent = new Intent(getActivity(), ShareActivity.class);
            final CustomSquareImageView preView = (CustomSquareImageView) view.findViewById(R.id.thumbnail_image);

            final int[] screenLocation = new int[2];
            preView.getLocationOnScreen(screenLocation);

            intent.putExtra("left", screenLocation[0])
                    .putExtra("top", screenLocation[1])
                    .putExtra("width", preView.getWidth())
                    .putExtra("height", preView.getHeight())
                    .putExtra("path", uris.get(position).getPath())
                    .putExtra("openingAnim", true);
            startActivity(intent);
        }
    }

    class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning true consumes the long press, so the item click does not also fire.
            final Uri uri = uris.get(position);
            showOptionsDialog(uri, view, position);
            return true;
        }
    }


    @Override
    public void updateAdapter() {

        uris = loadAllImages();
        picAdapter = new PicAdapter(getActivity(), uris);
        gridView.setAdapter(picAdapter);
        if (uris.size() == 0) {
            inst_rel.setVisibility(View.VISIBLE);
        } else {
            inst_rel.setVisibility(View.GONE);
        }
        Log.i("testing", "Picture Updated");

    }


    @Override
    public void updateInstLay(boolean visibility) {
        if (uris.size() == 0) {
            Log.i("testing", "Picture  LAy Updated");
            if (visibility)
                inst_rel.setVisibility(View.VISIBLE);
            else
                inst_rel.setVisibility(View.GONE);
        }

    }
}
