/*
 * Checks the small rules the junk clean relies on, each in isolation. File types are picked from
 * the extension by two lookup tables. Three-state selection rolls up from children to an app and
 * its group. Ignore rows are read back into an IgnoreSet, and a colour-histogram score tells alike
 * photos from different ones.
 */
package app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.at.windfury.cleaner.function.clean.file.FileType;

import app.clean.filetype.ExtensionClassifier;
import app.clean.model.CacheAppInfo;
import app.clean.model.CleanGroup;
import app.clean.model.CleanItem;
import app.clean.model.CleanChildItem;
import app.task.queue.CleanSession;
import cleaner.core.widget.SelectionState;
import imaging.ImageFeatures;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules under the jobs: file categories, three-state selection, ignore filtering, similarity. */
@RunWith(RobolectricTestRunner.class)
public class CleanRulesTest {

    @Test
    public void fileCategoryByExtension() {
        // An upper-case extension inside a full path still maps, so the lookup is not thrown off
        // by case or by directories.
        assertEquals(FileType.IMAGE, ExtensionClassifier.getFileType(ExtensionClassifier.typeByExt, "/a/IMG.JPG"));
        assertEquals(FileType.VIDEO, ExtensionClassifier.getFileType(ExtensionClassifier.typeByExt, "b.mp4"));
        assertEquals(FileType.APK, ExtensionClassifier.getFileType(ExtensionClassifier.typeByExt, "c.apk"));
        assertEquals(FileType.DOCUMENT, ExtensionClassifier.getFileType(ExtensionClassifier.typeByExt, "d.log"));
        // The same .log name falls to OTHER in the second table, which gives it no document type.
        assertEquals(FileType.OTHER, ExtensionClassifier.getFileType(ExtensionClassifier.typeByExtNoArchive, "d.log"));
        // A name with no extension gives OTHER rather than an error.
        assertEquals(FileType.OTHER, ExtensionClassifier.getFileType(ExtensionClassifier.typeByExt, "noext"));
    }

    @Test
    public void threeStateSelection() {
        CacheAppInfo app = new CacheAppInfo("p", "P");
        CleanChildItem a = new CleanChildItem();
        CleanChildItem b = new CleanChildItem();
        app.addChild(a);
        app.addChild(b);
        CleanGroup group = new CleanGroup(RuntimeEnvironment.getApplication(), new ArrayList<CleanItem>(), app.category);
        group.items.add(app);
        // Both children start checked, so the group rolls up to all selected.
        group.refreshSelectState(true);
        assertEquals(SelectionState.ALL_SELECTED, group.selectState);
        b.setChecked(false);
        group.refreshSelectState(true);
        // With one of two children checked, both the app and its group are partly selected.
        assertEquals(SelectionState.MULT_SELECTED, app.selectState);
        assertEquals(SelectionState.MULT_SELECTED, group.selectState);
        a.setChecked(false);
        group.refreshSelectState(true);
        assertEquals(SelectionState.NONE_SELECTED, group.selectState);
    }

    @Test
    public void ignoreFilteringSkipsIgnoredKeys() throws Exception {
        JunkTestSupport.resetEngine();
        CleanSession session = new CleanSession(RuntimeEnvironment.getApplication());
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("type", 4);
        values.put("title", "ads");
        values.put("key_1", "/sdcard/ads");
        // Writes a row straight into the ignore table, with a type, a title and the path in key_1.
        session.storage.ignoreReader.database.insert("clean_ignore_table", values);
        CleanSession.IgnoreSet set = new CleanSession.IgnoreSet(session.storage.ignoreReader);
        assertTrue(set.adPaths.contains("/sdcard/ads"));
        // The row lands only in its own set; the residue packages stay empty.
        assertTrue(set.residuePackages.isEmpty());
    }

    @Test
    public void similarPhotosByColourHistograms() {
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        // 0.975 is the cut the test draws between a match and a mismatch: the same bitmap must
        // reach it, and plain red against plain blue must not.
        assertTrue(similarity(red, red) >= 0.975);
        assertTrue(similarity(red, blue) < 0.975);
    }

    /**
     * Sums the square root of the product of each pair of matching feature values, then divides by
     * 3. If each of three feature rows sums to 1, identical images score exactly 1 and images with
     * no overlapping bins score 0.
     */
    static double similarity(Bitmap x, Bitmap y) {
        double[][] a = ImageFeatures.featureExtractor.extract(x);
        double[][] b = ImageFeatures.featureExtractor.extract(y);
        double sum = 0;
        for (int k = 0; k < a.length; k++) {
            for (int l = 0; l < a[0].length; l++) {
                sum += Math.sqrt(a[k][l] * b[k][l]);
            }
        }
        return sum / 3;
    }
}
