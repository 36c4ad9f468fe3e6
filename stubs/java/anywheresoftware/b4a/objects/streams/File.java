// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** B4A's File keyword: folders and whole-file reads and writes (UTF-8). */
public class File {
    /** Marker folder: files are read from the app's assets. */
    public static String getDirAssets() { return "AssetsDir"; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().toString(); }
    @SuppressWarnings("deprecation")
    public static String getDirRootExternal() { return Environment.getExternalStorageDirectory().toString(); }

    public static String Combine(String dir, String file) { return new java.io.File(dir, file).toString(); }

    public static boolean Delete(String dir, String file) { return new java.io.File(dir, file).delete(); }

    /** One item a line. */
    public static List ReadList(String dir, String file) throws IOException {
        InputStream in = dir.equals(getDirAssets()) ? BA.applicationContext.getAssets().open(file)
                : new FileInputStream(Combine(dir, file));
        List list = new List();
        list.Initialize();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; )
                list.Add(line);
        }
        return list;
    }

    public static void WriteList(String dir, String file, List list) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(Combine(dir, file)), StandardCharsets.UTF_8)) {
            for (int i = 0; i < list.getSize(); i++)
                w.write(list.Get(i) + "\n");
        }
    }
}
