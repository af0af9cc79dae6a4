/*
 * Reads a text asset into one string; on IOException it reports the error and returns whatever was
 * read up to that point.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
    public AssetReader() {
    }

    public static String readAssetFile(String filePath, Context context) {
        StringBuilder buf = new StringBuilder();

        AssetManager assets = context.getAssets();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(assets.open(filePath)))) {
            String str;
            while ((str = in.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with no separator: an asset
                // holding "a\nb" yields "ab".
                buf.append(str);
            }
        } catch (IOException e) {
            ExceptionReporter.report(e);
        }

        return buf.toString();
    }
}
