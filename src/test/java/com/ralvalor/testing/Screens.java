package com.ralvalor.testing;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves what an activity shows to target/screens/NAME.png (NATIVE graphics mode). */
public final class Screens {
    private Screens() {
    }

    /** Lays the activity's window out at 720x1280, as a 360x640 dp xhdpi screen. */
    public static View layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return decor;
    }

    public static void save(Activity activity, String name) throws IOException {
        save(activity, null, name);
    }

    /** The same, with a dialog drawn centred over the window when there is one. */
    public static void save(Activity activity, Dialog dialog, String name) throws IOException {
        View decor = layout(activity);
        int w = 720, h = 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View dv = dialog.getWindow().getDecorView();
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
