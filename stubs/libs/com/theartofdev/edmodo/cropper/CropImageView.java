// Stand-in for the image cropper's CropImageView: an ImageView showing the bitmap with its crop
// window (the largest centred one, square when the aspect ratio is fixed, oval or rectangle)
// marked over it; getCroppedImage gives that centre crop scaled to the asked size.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropShape {
        RECTANGLE, OVAL
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int guidelines;
    private CropShape cropShape = CropShape.RECTANGLE;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        invalidate();
    }

    /** 0 = off, 1 = while touched, 2 = always. */
    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    /** The crop window in bitmap pixels. */
    private RectF cropRect() {
        // Always the largest centred window here; the library lets the user move and resize it by
        // touch.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float side = Math.min(w, h);
        return fixedAspectRatio ? new RectF((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2) : new RectF(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF r = cropRect();
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(r, paint);
        } else {
            canvas.drawRect(r, paint);
        }
        // A guidelines value of 1 never draws lines here, as the window takes no touch; the
        // library shows them while it is dragged.
        if (guidelines == 2) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(r.left + r.width() * i / 3, r.top, r.left + r.width() * i / 3, r.bottom, paint);
                canvas.drawLine(r.left, r.top + r.height() * i / 3, r.right, r.top + r.height() * i / 3, paint);
            }
        }
    }

    /** The bitmap inside the crop window, scaled to reqWidth x reqHeight; null without a bitmap. */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        if (bitmap == null) {
            return null;
        }
        RectF r = cropRect();
        Bitmap crop = Bitmap.createBitmap(bitmap, Math.round(r.left), Math.round(r.top), Math.round(r.width()), Math.round(r.height()));
        return Bitmap.createScaledBitmap(crop, reqWidth, reqHeight, true);
    }
}
