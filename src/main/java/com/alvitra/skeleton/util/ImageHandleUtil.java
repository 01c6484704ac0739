/*
 * Static bitmap helpers for encoding image files as base64 data URIs, decoding a file scaled
 * toward a view size, correcting orientation from EXIF data, and composing a 1280x720 card with a
 * circular avatar and a title. getImageListBase64 and getImageBitmap both decode a file, read its
 * EXIF orientation and pass any non-zero angle to rotateBitmapByDegree, which may recycle the
 * source bitmap. getAvatarBitmapWithBg draws a fill and the background, then a circle cropped by
 * getCircleBitmap, then centered text; its Drawable overload converts through drawableToBitmap
 * first.
 */
package com.alvitra.skeleton.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 将图片路径集合转换为base64格式集合，并返回json字符串
 */

public class ImageHandleUtil {


    private static final String TAG = "ImageHandleUtil";

    /**
     * 将手机存储路径的图片集合转换为base64
     * @param filePath 图片存储路径集合
     * @return String
     */
    public static String getImageListBase64(List<String> filePath) {
        // A null or empty list gives an empty string, not "[]".
        if(filePath == null || filePath.size() == 0) {
            return "";
        }

        StringBuilder jsonArray = new StringBuilder();
        for (int i = 0; i < filePath.size(); i++) {
            // An opening bracket goes before the first entry and a comma before each later one, so
            // every pass has appended exactly one separator character before decoding starts.
            if(jsonArray.length() == 0){
                jsonArray.append("[");
            }else{
                jsonArray.append(",");
            }
            Bitmap bitmap;
            String path = filePath.get(i);
            //TODO 可能遇到压缩的oom问题
            try {
                bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    throw new IllegalStateException("decode failed: " + path);
                }
                /** 根据EXIF方向信息旋转图片 */
                ExifInterface exif = new ExifInterface(path);
                int degree = 0;
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        1);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;

                    default:
                        break;
                }
                if(degree != 0) {
                    bitmap = rotateBitmapByDegree(bitmap, degree);
                }
            }catch (Exception e){
                // Removes this pass's separator so a failed file leaves no gap. With
                // ["a.png","bad"], the comma after a.png's entry is dropped, and "]" is added
                // because this is the last index. If the first path fails, the removed character
                // is "[", so the next success opens the array again; if every path fails, the
                // result is "".
                jsonArray.deleteCharAt(jsonArray.length() - 1);
                e.printStackTrace();
                if(i == filePath.size() - 1 && jsonArray.length() > 0){
                    jsonArray.append("]");
                }
                continue;
            }

            // The text after the last dot picks the format. Only a lowercase "png" stays PNG;
            // anything else, including "JPG" or a path with no dot (where the whole path is
            // compared), is encoded as JPEG.
            String filename = path.substring(path.lastIndexOf(".") + 1);
            // Each entry is wrapped in single quotes, giving
            // ['data:image/jpeg;base64,<data>','data:image/png;base64,<data>'].
            jsonArray.append("'");
            if(filename.equals("png")) {
                jsonArray.append("data:image/png;base64,");
                jsonArray.append(bitmap2StrByBase64(bitmap,filename));
            }else{
                jsonArray.append("data:image/jpeg;base64,");
                jsonArray.append(bitmap2StrByBase64(bitmap,filename));
            }
            jsonArray.append("'");
            Log.d(TAG,"image：" + path);
            // The bracket is closed here only when the last path succeeds; a failed last path is
            // closed in the catch block instead.
            if(i == filePath.size() - 1){
                jsonArray.append("]");
            }
        }

        return jsonArray.toString();
    }

    /**
     * bitmap转为base64
     */
    public static String bitmap2StrByBase64(Bitmap bitmap,String imageType) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if("png".equals(imageType)) {
            // Quality 40 applies to JPEG; PNG is lossless and ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, bos);
        }else{
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);

        }
        byte[] bytes = bos.toByteArray();
        // NO_WRAP leaves out line breaks, so the encoded text fits inside one data URI.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }


    /**
     * 根据View(主要是ImageView)的宽和高来获取图片的缩略图
     *
     * @param pathName 需要加载的图片路径
     * @param viewWidth 控件宽
     * @param viewHeight 控件高
     */
    public static Bitmap getImageBitmap(String pathName, int viewWidth, int viewHeight){
        Bitmap bitmap = null;
        try {


        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // 计算inSampleSize值
        int width = options.outWidth;
        int height = options.outHeight;
        Log.d(TAG,"width -- > " + width + " measure width -- > " + viewWidth);
        Log.d(TAG,"height -- > " + height + " measure height -- > " + viewHeight);
        int inSampleSize = 1;
        // Sampling applies only when both sides are at least the view size, and the larger integer
        // ratio wins. A 4000x3000 image for a 1000x500 view gives ratios 4 and 6, so inSampleSize
        // is 6. A view size of 0 throws on the division, and the catch below returns null.
        if (width >= viewWidth  && height >= viewHeight) {

            final int widthRatio = width / viewWidth;
            final int heightRatio = height / viewHeight;

            // 选择宽和高中较大的比率作为inSampleSize的值
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        Log.d(TAG,"sampleSize -- > " + inSampleSize);
        // 使用获取到的inSampleSize值再次解析图片
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(pathName, options);
            ExifInterface exif = new ExifInterface(pathName);
            int degree = 0;
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;

                default:
                    break;
            }
            if(degree != 0) {
                bitmap = rotateBitmapByDegree(bitmap, degree);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 调整原图的旋转度
     */
    public static Bitmap rotateBitmapByDegree(Bitmap src, int degree) {
        Bitmap bitmap = null;

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // filter set to true smooths the resampled pixels; 90 and 270 degrees swap width and
            // height in the result.
            bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                    src.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If rotation fails, the source is returned unrotated. The source is recycled only when a
        // different bitmap replaced it, so callers must not use src after a successful rotation.
        if (null == bitmap) {
            bitmap = src;
        }
        if (src != bitmap) {
            src.recycle();
        }
        return bitmap;
    }

    /**
     * 根据需要的圆形半径，将bitmap重新处理成圆形。
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap,int radius) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        // The smaller ratio is used so the image covers the whole square. A 400x200 bitmap with
        // radius 160 gives ratios 2.5 and 1.25, so scale is 1.25 and the image is drawn 320x160 at
        // x -80; the clip cuts off the overflow on both sides.
        float scale = Math.min((float) srcWidth / radius,(float) srcHeight / radius);
        int dstWidth = (int)(srcWidth / scale);
        int dstHeight = (int)(srcHeight / scale);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // radius is used as the square's side and as the circle's diameter, so the drawn circle
        // has a radius of radius/2.
        Bitmap circle = Bitmap.createBitmap(radius, radius,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Path path = new Path();
        path.addCircle(radius / 2, radius / 2, radius / 2, Path.Direction.CW);
        canvas.clipPath(path);

        canvas.drawBitmap(bitmap, new Rect(0, 0, srcWidth,srcHeight), new Rect((radius - dstWidth) / 2, (radius - dstHeight) / 2, (radius + dstWidth) / 2, (radius + dstHeight) / 2), paint);

        return circle;
    }

    /**
     * 将头像bitmap和背景bitmap以及标题组合起来
     * @param avatar 头像
     * @param bg 背景
     * @param title 标题
     */
    public static Bitmap getAvatarBitmapWithBg(Bitmap avatar,Bitmap bg,String title){
        // Fixed 1280x720 canvas. The 160-pixel avatar square sits at x (1280-160)/2 = 560 and y
        // 220, and the title is centered on x 640 with its baseline at y 420.
        int bgWidth = 1280;
        int bgHeight = 720;
        int circleRadius = 160;
        Rect rect = new Rect(0,0,bgWidth,bgHeight);
        Bitmap avatarBg = Bitmap.createBitmap(bgWidth,bgHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);//防止边缘的锯齿
        Canvas canvas = new Canvas(avatarBg);
        // The solid dark fill shows where bg is null; a non-null bg is stretched to the whole
        // canvas whatever its aspect ratio.
        canvas.drawColor(Color.argb(255,34,34,42));
        //将背景绘制在画布上
        if(bg != null){
            canvas.drawBitmap(bg,new Rect(0, 0, bg.getWidth(), bg.getHeight()), rect, paint);
        }
        int l = (bgWidth - circleRadius) / 2;
        int t = 220;
        // avatar is required here; unlike bg, it has no null check.
        canvas.drawBitmap(getCircleBitmap(avatar,circleRadius),l,t,paint);
        //绘制文字信息
        if(!TextUtils.isEmpty(title)){
            Paint paintText = new Paint();
            paintText.setColor(Color.WHITE);
            paintText.setStyle(Paint.Style.FILL);
            paintText.setStrokeWidth(8f);
            paintText.setTextSize(24f);
            paintText.setTextAlign(Paint.Align.CENTER);

            canvas.drawText(title,1280 / 2,420,paintText);
        }
        return avatarBg;
    }

    public static Bitmap getAvatarBitmapWithBg(Drawable avatar,Drawable bg,String title){
        // Both drawables are converted before composing, so this overload needs a non-null bg as
        // well as a non-null avatar.
        return getAvatarBitmapWithBg(drawableToBitmap(avatar),drawableToBitmap(bg),title);
    }
    /**
     * 将Drawable中获取的图片转换为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable){
        // Non-opaque drawables get ARGB_8888 to keep transparency, and opaque ones get the smaller
        // RGB_565. A drawable with no intrinsic size reports -1, which makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
