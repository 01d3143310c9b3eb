/*
 * Stand-in for the phone's compositor behind TextureView: Robolectric has no hardware layer, so a
 * TextureView is never available and shows nothing. This shadow (registered in robolectric.properties)
 * gives it a plain bitmap surface: lockCanvas draws into it, unlockCanvasAndPost shows it, and the view
 * draws the last posted picture, so screenshots show what the app renders there.
 */
package stubs.shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.TextureView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

@Implements(TextureView.class)
public class ShadowTextureView extends ShadowView {
    @RealObject private TextureView texture;
    private Bitmap drawing;
    private Bitmap shown;

    @Implementation
    protected boolean isAvailable() {
        return texture.isAttachedToWindow() && texture.getWidth() > 0 && texture.getHeight() > 0;
    }

    @Implementation
    protected synchronized Canvas lockCanvas() {
        if (!isAvailable()) return null;
        int width = texture.getWidth(), height = texture.getHeight();
        if (drawing == null || drawing.getWidth() != width || drawing.getHeight() != height) {
            drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawing.eraseColor(Color.BLACK); // an opaque TextureView (the default) shows black where nothing is drawn
        }
        return new Canvas(drawing);
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        synchronized (this) {
            if (drawing != null) shown = drawing.copy(Bitmap.Config.ARGB_8888, false);
        }
        texture.postInvalidate();
    }

    @Implementation
    protected void draw(Canvas canvas) {
        Bitmap picture;
        synchronized (this) {
            picture = shown;
        }
        if (picture != null) canvas.drawBitmap(picture, 0, 0, null);
    }
}
