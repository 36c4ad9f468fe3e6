/*
 * Supplies the file chooser's list rows: each FileInfo becomes one file_row view with an icon, a
 * name and a details text. getView fills the row, and iconOf picks the icon by checking the parent
 * flag first, then the folder flag, then the lowercased extension.
 */
package ralmelio.b4a.filechooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows from layout file_row: an icon for the folder, parent or file type, the name and details.
 */
public class FileArrayAdapter extends ArrayAdapter<FileInfo> {
    public FileArrayAdapter(Context context, List<FileInfo> items) {
        super(context, R.layout.file_row, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled as it is. A new row is inflated only when none is offered,
        // with attachToRoot false so that the list adds the row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.file_row, parent, false);
        FileInfo info = getItem(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(iconOf(info));
        ((TextView) row.findViewById(R.id.name)).setText(info.getName());
        ((TextView) row.findViewById(R.id.details)).setText(info.getDetails());
        return row;
    }

    private static int iconOf(FileInfo info) {
        if (info.isParent()) return R.drawable.back;
        if (info.isFolder()) return R.drawable.folder;
        // The extension is the text after the last dot. "Report.PDF" lowercases to "report.pdf",
        // its dot sits at index 6, and "pdf" selects the pdf icon. "README" has no dot and
        // "notes." ends in one, so both switch on the empty string and get the blank icon.
        String name = info.getName().toLowerCase();
        int dot = name.lastIndexOf('.');
        switch (dot < 0 ? "" : name.substring(dot + 1)) {
            case "xls": case "xlsx": return R.drawable.xls;
            case "doc": case "docx": return R.drawable.doc;
            case "ppt": case "pptx": return R.drawable.ppt;
            case "pdf": return R.drawable.pdf;
            case "apk": return R.drawable.apk;
            case "txt": return R.drawable.txt;
            case "jpg": case "jpeg": return R.drawable.jpg;
            case "png": return R.drawable.png;
            case "zip": return R.drawable.zip;
            case "rtf": return R.drawable.rtf;
            case "gif": return R.drawable.gif;
            case "avi": return R.drawable.avi;
            case "mp3": return R.drawable.mp3;
            case "mp4": return R.drawable.mp4;
            case "rar": return R.drawable.rar;
            case "aac": return R.drawable.aac;
            default: return R.drawable.blank;
        }
    }
}
