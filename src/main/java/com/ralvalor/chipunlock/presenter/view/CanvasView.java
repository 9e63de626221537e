/*
 * Renders identity-card images into new 485x306 ARGB bitmaps: getPictureBitmap stores the context
 * in a static field and picks the layout by side, 1 giving loadBitmapA and any other value
 * loadBitmapB with the face image. Each drawer scales a drawable template to card size, paints
 * strings from the array at fixed pixel positions and recycles its temporary bitmaps, returning
 * only the new bitmap. Both drawers read the static context and reuse the static canvas, so they
 * depend on a prior getPictureBitmap call and share state across calls.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;

import com.ralvalor.chipunlock.R;

/**
 * 画证件成图片
 *
 */
public class CanvasView {

    /**
     * Shared by every call; each drawer replaces it with a canvas over its own output bitmap.
     */
    private static Canvas canvas;

    private static Context mContext;

    public static Bitmap getPictureBitmap(String[] idCardInfo,int side,Bitmap face, Context context) {
        mContext = context;
        // 正面
        if (1 == side) {
            return loadBitmapA(idCardInfo);
        }
        // 反面
        else {
            return loadBitmapB(idCardInfo, face);
        }
    }

    // 画证件正面底图
    public static Bitmap loadBitmapA(String[] idCardInfo) {
        // mContext is assigned only in getPictureBitmap, so calling this method before any such
        // call fails on a null context.
        Bitmap bitmapA = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.id_f);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(19);
        Bitmap bitmapA1 = Bitmap.createBitmap(485, 306, Config.ARGB_8888);
        Bitmap tempA = Bitmap.createScaledBitmap(bitmapA, 485, 306, false);

        // The front reads two entries: index 0 is drawn at y 232 and index 1 at y 272, both from x
        // 200.
        String cardid = idCardInfo[0];
        String idaddress = idCardInfo[1];

        // The opaque fill comes first; with SRC_IN set next, later drawing is kept only where this
        // fill exists, which is the whole card, so the template and text replace it.
        canvas = new Canvas(bitmapA1);
        // 绘制背景色,如果没有这句话背景色为黄色
        canvas.drawRect(0, 0, 485, 306, paint);

        // 制作透明图层
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 设置字体库
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setFakeBoldText(false);
        paint.setTypeface(typeface);
        // 底图
        canvas.drawBitmap(tempA, 0, 0, paint);
        // 身份证号码
        canvas.drawText(cardid, 200, 272 - 40, paint);
        canvas.drawText(idaddress, 200, 192 + 80, paint);
        // The template and its scaled copy are freed here; only bitmapA1 goes back to the caller.
        if (bitmapA != null) {
            bitmapA.recycle();
        }
        if (tempA != null) {
            tempA.recycle();
        }
        return bitmapA1;
    }

    // 画证件反面底图
    public static Bitmap loadBitmapB(String[] idCardInfo, Bitmap IDBitmap) {
        Bitmap bitmapB = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.id_z);
        if (IDBitmap != null) {
            // A non-null face is rescaled to 148x182 for the photo area at (280, 43); with a null
            // face that area keeps the template.
            IDBitmap = changeBitmapSize(IDBitmap);
        } else {
            IDBitmap = null;
        }
        Bitmap bitmapB1 = Bitmap.createBitmap(485, 306, Config.ARGB_8888);
        Bitmap tempB = Bitmap.createScaledBitmap(bitmapB, 485, 306, false);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(16);

        // The back expects six entries: name, sex, nationality, a date, address and ID number at
        // indices 0 to 5.
        String name = idCardInfo[0];
        String sex = idCardInfo[1];
        String nationality = idCardInfo[2];

        // The date needs at least 10 characters with fields at fixed offsets; 1990-03-07 yields
        // year 1990, month 3 and day 7 once leading zeros are dropped.
        String year = idCardInfo[3].substring(0, 4);
        String month = idCardInfo[3].substring(5, 7);
        if (month.substring(0, 1).equals("0")) {
            month = month.substring(1, month.length());
        }

        String day = idCardInfo[3].substring(8, 10);
        if (day.substring(0, 1).equals("0")) {
            day = day.substring(1, day.length());
        }
        String address = idCardInfo[4];
        String IDnum = idCardInfo[5];

        String address1 = null;
        String address2 = null;
        String address3 = null;
        // The address wraps every 11 characters: 30 characters give lines of 11, 11 and 8, 15 give
        // 11 and 4, and fewer than 11 give one line.
        if (address.length() >= 11) {
            address1 = address.substring(0, 11);
            if (address.length() >= 22) {
                address2 = address.substring(11, 22);
                if (address.length() >= 22) {
                    address3 = address.substring(22);
                }
            } else {
                address2 = address.substring(11, address.length());
            }
        } else {
            address1 = address.substring(0, address.length());
        }

        canvas = new Canvas(bitmapB1);
        // 绘制背景色,如果没有这句话背景色为黄色
        canvas.drawRect(0, 0, 485, 306, paint);
        // 制作透明图层
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 底图
        canvas.drawBitmap(tempB, 0, 0, paint);

        // 设置黑体
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        // The name is drawn at size 19; the other fields use 16, and the ID number uses 22 with
        // fake bold and a font from the app assets.
        paint.setTextSize(19);
        // 人名
        canvas.drawText(name, 90, 58, paint);
        // 设置虚拟字体字体库
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setTextSize(16);
        // 性别
        canvas.drawText(sex, 90, 96, paint);
        // 民族
        canvas.drawText(nationality, 195, 96, paint);
        // 出生
        canvas.drawText(month, 170, 134, paint);
        canvas.drawText(day, 215, 134, paint);
        canvas.drawText(year, 90, 134, paint);
        // 住址
        canvas.drawText(address1, 90, 172, paint);
        if (address2 != null) {
            canvas.drawText(address2, 90, 192, paint);
            if (address3 != null) {
                canvas.drawText(address3, 90, 212, paint);
            }
        }
        // 证件号码
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "ocr_b10bt.ttf");
        paint.setFakeBoldText(true);
        paint.setTypeface(typeface);
        paint.setTextSize(22);
        paint.setStrokeWidth((float) 4.0);
        canvas.drawText(IDnum, 168, 217 + 54, paint);

        if (IDBitmap != null) {

            // A null paint draws with the default blending, so the face is painted over the
            // template without the SRC_IN mode.
            canvas.drawBitmap(IDBitmap, 280, 43, null);
        }
        // Every temporary bitmap, including the resized face, is recycled so only bitmapB1 stays
        // alive for the caller.
        if (bitmapB != null) {
            bitmapB.recycle();
        }
        if (tempB != null) {
            tempB.recycle();
        }

        if (IDBitmap != null) {
            IDBitmap.recycle();
        }
        return bitmapB1;
    }

    /**
     * Each axis is scaled on its own, so aspect ratio is not kept: a 100x100 face gets factors
     * 1.48 and 1.82 and comes out 148x182.
     */
    private static Bitmap changeBitmapSize(Bitmap IDBitmap) {
        // 计算缩放比例
        int w = IDBitmap.getWidth();
        int h = IDBitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(148f / w, 182f / h);
        return Bitmap.createBitmap(IDBitmap, 0, 0, IDBitmap.getWidth(), IDBitmap.getHeight(), matrix, true);
    }

}
