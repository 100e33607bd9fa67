package com.jalnolin.framelayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture that can be turned and cut to the square in its middle.
 */
public class CropImageView extends ImageView {

    public static final int SHAPE_OVAL = 1;

    /** Receives the picture that cropImage cut out. */
    public interface OnCropListener {
        void onCropped(Bitmap picture);
    }

    private Bitmap picture;
    private OnCropListener listener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCropListener(OnCropListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        picture = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** The profile picture is shown in a circle. */
    public int getCropShape() {
        return SHAPE_OVAL;
    }

    public void rotateImage(int degrees) {
        if (picture != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            setImageBitmap(Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true));
        }
    }

    /** Cuts out the middle square; a width and height above zero scale it to that size. */
    public void cropImage(int shape, int width, int height) {
        if (picture == null || listener == null) {
            return;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        if (width > 0 && height > 0) {
            square = Bitmap.createScaledBitmap(square, width, height, true);
        }
        listener.onCropped(square);
    }
}
