// Stand-in for the B4A runtime's File: folders, the assets (names matched whatever their case) and streams.
package anywheresoftware.b4a.objects.streams;

import android.content.res.AssetManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    /** The asset's real name for a name given in any case, or null. */
    public static String assetName(String fileName) throws IOException {
        AssetManager am = BA.applicationContext.getAssets();
        String[] names = am.list("");
        if (names != null)
            for (String n : names)
                if (n.equalsIgnoreCase(fileName))
                    return n;
        return null;
    }

    public static boolean Exists(String dir, String fileName) throws IOException {
        if (ASSETS.equals(dir))
            return assetName(fileName) != null;
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static InputStream openInput(String dir, String fileName) throws IOException {
        if (ASSETS.equals(dir)) {
            String n = assetName(fileName);
            if (n == null)
                throw new java.io.FileNotFoundException(fileName);
            return BA.applicationContext.getAssets().open(n);
        }
        return new FileInputStream(new java.io.File(dir, fileName));
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        try (InputStream in = openInput(dir, fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Copy2(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper o = new OutputStreamWrapper();
        o.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return o;
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        try (InputStream in = openInput(dirSource, fileSource);
                OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
            Copy2(in, out);
        }
    }

    /** Copies the stream and closes both. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        // B4A's own File.Copy2 closes only the input stream, while this stub closes the output
        // stream as well, so a caller that keeps writing to that output stream afterwards fails
        // here.
        in.close();
        out.close();
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }
}
