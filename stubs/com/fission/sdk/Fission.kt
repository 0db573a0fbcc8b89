package com.fission.sdk

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** Stand-in for the fission SDK's share helper: a QR code of a link, made by zxing. */
object Fission {
    object Share {
        fun getQRCodeBitmap(url: String, width: Int, height: Int): Bitmap {
            val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            return bitmap
        }
    }
}
