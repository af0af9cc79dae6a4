/*
 * Picasso transformation that returns a copy of the bitmap with rounded corners. It paints a
 * rounded rectangle as a mask, then draws the image through an SRC_IN layer so that only pixels
 * inside the mask remain.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Transformation;
import com.talvirio.sdk.R;

public class RoundCornerTransformation implements Transformation {

    Context context;

    public RoundCornerTransformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {

        int radius = (int)context.getResources().getDimension(R.dimen.banner_icon_radius);
        Drawable image = new BitmapDrawable(context.getResources(), bitmap);


        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(roundedBitmap);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The color only gives the mask its alpha; SRC_IN keeps the image's own colors, so the red
        // never shows.
        paint.setColor(Color.RED);

        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

        canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        image.draw(canvas);
        canvas.restore();

        // Picasso requires the input bitmap to be recycled when a new bitmap is returned.
        bitmap.recycle();

        return roundedBitmap;
    }

    @Override
    public String key() {
        // The key is constant, so every instance counts as the same transformation in Picasso's
        // cache keys.
        return "roundCorner";
    }
}
