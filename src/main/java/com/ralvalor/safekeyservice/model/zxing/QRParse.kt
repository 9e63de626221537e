/*
 * Reads the text of a QR code from an image file by trying four decoding strategies in turn and
 * returning the first non-empty result. getStringFromQRCode fixes the order of the four passes.
 * First, a downsampled RGB_565 bitmap goes to ZXing's QRCodeReader, reading the center crop before
 * the whole image. Second, the bingoogolapple QRCodeDecoder reads a bitmap from
 * getDecodeAbleBitmap. Third, a pure-barcode pass runs MultiFormatReader and then QRCodeReader.
 * Fourth, QRCodeDecoder runs repeatedly on a bitmap whose border is trimmed a little more each
 * round. The ZXing passes first turn ARGB pixels into a YUV byte buffer, which
 * PlanarYUVLuminanceSource then consumes.
 */
package com.ralvalor.safekeyservice.model.zxing

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ralvalor.safekeyservice.model.zxing.camera.PlanarYUVLuminanceSource

import java.util.Hashtable

object QRParse {

    private val UTF8 = "utf-8"
    private val DECODE_QRCODE = "DecodeQRCode"
    private val SYNC_DECODE_QRCODE2 = "syncDecodeQRCode2 : "
    private val SYNC_DECODE_QRCODE4 = "syncDecodeQRCode4 : "
    private val QRCODE_UTILS = "QRCodeUtils"
    /**
     * REQ_WIDTH and REQ_HEIGHT are the bounds that caclulateInSampleSize shrinks the first
     * strategy's bitmap to fit.
     */
    private val REQ_WIDTH = 240
    private val REQ_HEIGHT = 320

    //return -1,转换出错； 0，转换成功
    fun getStringFromQRCode(path: String): Pair<Int, String?> {
        // If an exception escapes any strategy, the remaining strategies are skipped and the
        // method returns (-1, null).
        try {
            var resultStr = syncDecodeQRCode(path)
            if (!TextUtils.isEmpty(resultStr)) {
                return Pair(0, resultStr)
            }
            resultStr = syncDecodeQRCode2(getDecodeAbleBitmap(path))
            if (!TextUtils.isEmpty(resultStr)) {
                return Pair(0, resultStr)
            }
            resultStr = syncDecodeQRCode3(path)
            if (!TextUtils.isEmpty(resultStr)) {
                return Pair(0, resultStr)
            }
            // Loads a fresh bitmap instead of reusing the one from the second strategy, because
            // syncDecodeQRCode4 crops and recycles whatever it is given.
            resultStr = syncDecodeQRCode4(getDecodeAbleBitmap(path))
            if (!TextUtils.isEmpty(resultStr)) {
                return Pair(0, resultStr)
            }
        } catch (e: Exception) {
            Log.e(DECODE_QRCODE, "parse ar fail reason " + e.message)
        }
        return Pair(-1, null)
    }

    /**
     * Decodes twice: the first pass reads only the bounds, and the second loads pixels. Returns
     * null if either pass throws or if BitmapFactory cannot decode the file.
     */
    private fun getDecodeAbleBitmap(picturePath: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val bf = BitmapFactory.Options()
            //设置仅仅是解析图片的大小
            bf.inJustDecodeBounds = true
            BitmapFactory.decodeFile(picturePath, bf)
            Log.e(DECODE_QRCODE, "getDecodeAbleBitmap : " + bf.outWidth + ", " + bf.outHeight)
            if (bf.outHeight >= 1920 && bf.outWidth >= 1080) { //要防止大图片占用内存，压缩
                // Only images at least 1920 tall and 1080 wide are sampled, by height/1000. For
                // example, 3000x4000 gives 4, and 1080x1920 gives 1.
                val sampleSize = bf.outHeight / 1000
                bf.inSampleSize = if (sampleSize > 0) sampleSize else 1
            }
            bf.inJustDecodeBounds = false
            bitmap = BitmapFactory.decodeFile(picturePath, bf)
        } catch (e: Exception) {
        }

        return bitmap
    }

    /**
     * Strategy one: decode the center region first, and retry on the full image only if ZXing
     * reports NotFoundException.
     */
    private fun syncDecodeQRCode(imagePath: String): String? {
        var bitmap: Bitmap? = null
        var result: String? = null
        val hst = Hashtable<DecodeHintType, Any>()
        try {
            hst[DecodeHintType.CHARACTER_SET] = UTF8
            // 带提示的解码,如果扫码结果有特殊字符,这里要增加编码(UTF-8),否则结果中文会乱码
            hst[DecodeHintType.TRY_HARDER] = java.lang.Boolean.TRUE
            hst[DecodeHintType.POSSIBLE_FORMATS] = BarcodeFormat.QR_CODE
            hst[DecodeHintType.CHARACTER_SET] = UTF8
            hst[DecodeHintType.TRY_HARDER] = java.lang.Boolean.TRUE
            hst[DecodeHintType.POSSIBLE_FORMATS] = BarcodeFormat.QR_CODE

            val options = BitmapFactory.Options()
            // 这里设置true,避免占用内存,图片信息会放到options中
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options)
            // For example, a 1080x1920 image gets 8 (135x240), the first power of two at which
            // both sides fit within 240x320.
            options.inSampleSize = caclulateInSampleSize(options, REQ_WIDTH,
                    REQ_HEIGHT)
            options.inJustDecodeBounds = false
            // RGB_565 uses two bytes per pixel instead of four, which halves the memory used by
            // the decoded bitmap.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            // 获取相册中对应的图片
            bitmap = BitmapFactory.decodeFile(imagePath, options)
            Log.e(DECODE_QRCODE, "syncDecodeQRCode : " + bitmap!!.toString() + ", " + bitmap.width + ", " + bitmap.height)
            return parseQrBitmap(bitmap, hst, false)
        } catch (e: Exception) {
            // Only NotFoundException leads to the whole-image retry. Any other exception, such as
            // the !! failing when the file could not be decoded, is only logged.
            if (e is NotFoundException) {
                try {
                    return parseQrBitmap(bitmap!!, hst, true)
                } catch (ex: Exception) {
                    Log.e(QRCODE_UTILS, " syncDecodeQRCode exception : $ex")
                }

            }
            Log.e(QRCODE_UTILS, " syncDecodeQRCode exception1 : $e")
        } finally {
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        Log.e(QRCODE_UTILS, " syncDecodeQRCode result : " + result)
        // result is never reassigned, so reaching this point always returns null.
        return result
    }

    //为了消除边框影响
    private fun syncDecodeQRCode4(bitmap: Bitmap?): String? {
        // This method takes ownership of the bitmap: every path that returns normally recycles its
        // input, or the cropped copy in the recursive call.
        if (bitmap == null) return null
        Log.d(DECODE_QRCODE, SYNC_DECODE_QRCODE4 + bitmap + ", " + bitmap.width + ", " + bitmap.height)
        val result: String? = QRCodeDecoder.syncDecodeQRCode(bitmap)
        Log.d(DECODE_QRCODE, SYNC_DECODE_QRCODE4 + result)
        if (!TextUtils.isEmpty(result)) {
            recycle(bitmap)
            return result
        } else {
            // left is fixed at 20 px, and top is scaled to the aspect ratio. For example, 600x800
            // gives top 26, width 560 and height 748.
            val left = 20
            val top = bitmap.height * left / bitmap.width
            val width = bitmap.width - left * 2
            val height = bitmap.height - top * 2
            Log.d(DECODE_QRCODE, SYNC_DECODE_QRCODE4 + left + ", " + top + ", " + width + ", " + height)

            // Each round shrinks the width by 40. Recursion stops once the width or height would
            // be 150 or less, so a 600-wide bitmap allows at most 12 crops.
            if (left < bitmap.width && top < bitmap.height && width > 150 && height > 150) {
                val cropped = Bitmap.createBitmap(bitmap, left, top, width, height)
                Log.d(DECODE_QRCODE, SYNC_DECODE_QRCODE4 + cropped)
                recycle(bitmap)
                return syncDecodeQRCode4(cropped)
            } else {
                Log.d(DECODE_QRCODE, "syncDecodeQRCode4 return : $left, $top, $width, $height")
                recycle(bitmap)
                return result
            }
        }
    }

    /**
     * Strategy two: a single QRCodeDecoder pass. It recycles the bitmap only when a non-empty
     * result is found.
     */
    private fun syncDecodeQRCode2(bitmap: Bitmap?): String? {
        Log.e(DECODE_QRCODE, SYNC_DECODE_QRCODE2 + bitmap)
        if (bitmap == null) return null
        Log.e(DECODE_QRCODE, SYNC_DECODE_QRCODE2 + bitmap.width + ", " + bitmap.height)
        val result: String? = QRCodeDecoder.syncDecodeQRCode(bitmap)
        Log.e(DECODE_QRCODE, SYNC_DECODE_QRCODE2 + result)
        if (!TextUtils.isEmpty(result)) {
            recycle(bitmap)
        }
        return result
    }

    /**
     * Strategy three: a PURE_BARCODE hint with no POSSIBLE_FORMATS. MultiFormatReader therefore
     * tries its default set of formats.
     */
    private fun syncDecodeQRCode3(imagePath: String): String? {
        var bitmap: Bitmap? = null
        var result: String? = null
        val hst = Hashtable<DecodeHintType, Any>()
        try {
            hst[DecodeHintType.CHARACTER_SET] = UTF8
            hst[DecodeHintType.TRY_HARDER] = java.lang.Boolean.TRUE
            hst[DecodeHintType.PURE_BARCODE] = java.lang.Boolean.TRUE

            val options = BitmapFactory.Options()
            // 这里设置true,避免占用内存,图片信息会放到options中
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options)
            val max = 800
            val height = options.outHeight

            // Sample size is the truncated height/800, with a minimum of 1. For example, a height
            // of 2000 gives 2, and a height of 700 gives 1.
            val rate = if ((height.toFloat() / max.toFloat()).toInt() <= 0) 1 else (options.outHeight.toFloat() / max.toFloat()).toInt()

            options.inSampleSize = rate // 设置缩放比例
            options.inJustDecodeBounds = false

            // 获取相册中对应的图片
            bitmap = BitmapFactory.decodeFile(imagePath, options)

            Log.e(DECODE_QRCODE, "syncDecodeQRCode3 : " + bitmap!!.toString() + ", " + bitmap!!.width + ", " + bitmap!!.height)
            return parseQrBitmap2(bitmap, hst, false)
        } catch (e: Exception) {
            // The retry rule matches syncDecodeQRCode: only NotFoundException triggers a second
            // call, this time with allImage true.
            if (e is NotFoundException) {
                try {
                    return parseQrBitmap2(bitmap!!, hst, true)
                } catch (ex: Exception) {
                    Log.e(QRCODE_UTILS, " syncDecodeQRCode3 exception : $ex")
                }

            }
            Log.e(QRCODE_UTILS, " syncDecodeQRCode3 exception1 : $e")
        } finally {
            if (bitmap != null && !bitmap!!.isRecycled) {
                bitmap!!.recycle()
            }
        }
        Log.e(QRCODE_UTILS, " syncDecodeQRCode3 result : " + result)
        return result
    }

    /**
     * Accepts null so callers can pass an optional bitmap without checking it first.
     */
    private fun recycle(bitmap: Bitmap?) {
        if (bitmap != null) {
            bitmap.recycle()
        }
    }

    /**
     * Packs the whole bitmap into a buffer with the luma plane first, then interleaved chroma
     * written U then V.
     */
    private fun rgb2YUV(bmp: Bitmap): ByteArray {
        val inputWidth = bmp.width
        val inputHeight = bmp.height
        val argb = IntArray(inputWidth * inputHeight)

        bmp.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight)

        // Y plane of w*h bytes followed by interleaved chroma of w*h/2 bytes, with odd sides
        // rounded up to even. For example, 4x2 gives 8 + 4 = 12.
        val yuv = ByteArray(inputWidth * inputHeight + ((inputWidth + 1) and 1.inv()) * ((inputHeight + 1) shr 1))
        var R: Int
        var G: Int
        var B: Int
        var Y: Int
        var U: Int
        var V: Int
        var Yindex = 0
        val frameSize = inputWidth * inputHeight

        for (j in 0 until inputHeight) {
            for (i in 0 until inputWidth) {
                val index = j * inputWidth + i
                // The mask drops alpha, so transparency has no effect on the output.
                val pixel = argb[index] and 0xffffff
                R = pixel shr 16 and 0xff
                G = pixel shr 8 and 0xff
                B = pixel and 0xff

                // Integer BT.601 conversion. For example, white (255,255,255) gives Y = (56100 +
                // 128 >> 8) + 16 = 235.
                Y = (R * 66 + G * 129 + B * 25 + 128 shr 8) + 16
                U = (R * -38 - G * 74 + B * 112 + 128 shr 8) + 128
                V = (R * 112 - G * 94 - B * 18 + 128 shr 8) + 128

                // Y is clamped to a floor of 16, unlike encodeYUV420SP, which clamps Y to a floor
                // of 0.
                Y = if (Y < 16) 16 else if (Y > 255) 255 else Y
                U = if (U < 0) 0 else if (U > 255) 255 else U
                V = if (V < 0) 0 else if (V > 255) 255 else V

                yuv[Yindex++] = Y.toByte() // Y

                // 每个2x2块共用一组交错的U、V
                val uvIndex = (j shr 1) * ((inputWidth + 1) and 1.inv()) + frameSize + (i and 1.inv())
                yuv[uvIndex] = U.toByte()
                yuv[uvIndex + 1] = V.toByte()
            }
        }
        return yuv
    }


    /**
     * ZXing's decode throws NotFoundException when no code is found. The RGBLuminanceSource
     * fallback therefore runs only when a code was found but its text was empty.
     */
    private fun parseQrBitmap2(bitmap: Bitmap, hints: Hashtable<DecodeHintType, Any>, allImage: Boolean): String? {
        // 将图片转换成yuv数据再转换成BinaryBitmap，这要便于多种类型的码
        val yuvData = rgb2YUV(bitmap)
        val luminanceSource = PlanarYUVLuminanceSource(yuvData, bitmap.width, bitmap.height, 0, 0,
                bitmap.width, bitmap.height, allImage)
        val binarizer = HybridBinarizer(luminanceSource)
        val binaryBitmap = BinaryBitmap(binarizer)
        val multiReader = MultiFormatReader()
        // 开始解码
        val result = multiReader.decode(binaryBitmap, hints)
        if (!TextUtils.isEmpty(result.text)) {
            return result.text
        } else {
            // 将图片转换成bitmap再转换成BinaryBitmap，这要便于多种类型的码
            val width = bitmap.width
            val height = bitmap.height
            val size = width * height

            val bmpPre = IntArray(size)
            bitmap.getPixels(bmpPre, 0, width, 0, 0, width, height)
            val getResult = RGBLuminanceSource(bitmap.width, bitmap.height,
                    bmpPre)

            val newBinarizer = HybridBinarizer(getResult)
            val newBinaryBitmap = BinaryBitmap(newBinarizer)
            // 初始化QRCodeReader，是ZXing库中识别QR码的类
            val reader = QRCodeReader()

            // 开始解码
            val newResult = reader.decode(newBinaryBitmap, hints)
            if (!TextUtils.isEmpty(newResult.text)) {
                return newResult.text
            } else {
                return reader.decode(newBinaryBitmap, hints).text
            }

        }
    }


    /**
     * Unless allImage is set, crops the central two thirds. For example, 300x240 starts at (50,
     * 40) and reads 200x160.
     */
    private fun parseQrBitmap(bmp: Bitmap, hints: Hashtable<DecodeHintType, Any>, allImage: Boolean): String {
        val realWidth = bmp.width
        val realHeight = bmp.height
        var readWidth: Int
        var readHeight: Int
        var startX: Int
        var startY: Int

        //非allImage时只提取中心2/3的区域
        Log.e(DECODE_QRCODE, "parseQrBitmap realWidth $realWidth realHeight $realHeight")
        startX = if (allImage) 0 else realWidth / 2 - realWidth / 3
        readWidth = realWidth * 2 / 3
        if (allImage) {
            readWidth = realWidth
        }
        readHeight = realHeight * 2 / 3
        if (allImage) {
            readHeight = realHeight
        }
        startY = if (allImage) 0 else realHeight / 2 - realHeight / 3
        Log.e(DECODE_QRCODE, "parseQrBitmap startX $startX startY $startY readWidth $readWidth readHeight $readHeight")
        val data = IntArray(readWidth * readHeight)
        // A stride of readWidth packs the cropped rows tightly, which is what encodeYUV420SP
        // expects.
        bmp.getPixels(data, 0, readWidth, startX, startY, readWidth, readHeight)

        // Odd sides are rounded up to even for sizing. For example, 201x161 gives 202*162*3/2 =
        // 49086 bytes, enough for the chroma rows that encodeYUV420SP writes.
        val readWidthColumn = if (readWidth % 2 == 0) readWidth else readWidth + 1
        val readHeightRow = if (readHeight % 2 == 0) readHeight else readHeight + 1
        val yuv = ByteArray(readWidthColumn * readHeightRow * 3 / 2)
        encodeYUV420SP(yuv, data, readWidth, readHeight)

        val source = PlanarYUVLuminanceSource(yuv, readWidth, readHeight, 0, 0, readWidth, readHeight, false)
        val bitmap = BinaryBitmap(HybridBinarizer(source))
        val decode = QRCodeReader().decode(bitmap, hints)
        return decode!!.text
    }

    /**
     * Writes NV21 order: the full Y plane, then V,U pairs taken only from pixels on even rows and
     * even columns, which is the top-left pixel of each 2x2 block.
     */
    private fun encodeYUV420SP(
            yuv420sp: ByteArray, argb: IntArray, width: Int,
            height: Int
    ) {
        val frameSize = width * height

        var yIndex = 0
        var uvIndex = frameSize

        var r: Int
        var g: Int
        var b: Int
        var y: Int
        var u: Int
        var v: Int
        var index = 0
        for (j in 0 until height) {
            for (i in 0 until width) {
                // The masks ignore the alpha byte.
                r = argb[index] and 0xff0000 shr 16
                g = argb[index] and 0xff00 shr 8
                b = argb[index] and 0xff shr 0
                // well known RGB to YUV algorithm
                y = (66 * r + 129 * g + 25 * b + 128 shr 8) + 16
                u = (-38 * r - 74 * g + 112 * b + 128 shr 8) + 128
                v = (112 * r - 94 * g - 18 * b + 128 shr 8) + 128
                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                //    pixel AND every other scanline.
                yuv420sp[yIndex++] = (if (y < 0) 0 else if (y > 255) 255 else y).toByte()
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv420sp[uvIndex++] = (if (v < 0) 0 else if (v > 255) 255 else v).toByte()
                    yuv420sp[uvIndex++] = (if (u < 0) 0 else if (u > 255) 255 else u).toByte()
                }

                index++
            }
        }
    }

    /**
     * Doubles the sample size until both sides fit within the request, so the result is always a
     * power of two. Non-positive dimensions, such as those left by a failed bounds decode, give 1.
     */
    private fun caclulateInSampleSize(options: BitmapFactory.Options, reqWidth: Int,
                                      reqHeight: Int): Int {
        val width = options.outWidth
        val height = options.outHeight
        var inSampleSize = 1
        while (width / inSampleSize > reqWidth || height / inSampleSize > reqHeight) {
            inSampleSize *= 2
        }
        return inSampleSize
    }
}
