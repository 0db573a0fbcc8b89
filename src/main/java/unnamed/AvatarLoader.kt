package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.uyyu.ywwa.xzss2.R

object AvatarLoader {
    fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).placeholder(R.drawable.ic_head).transform(CircleCrop()).into(imageView)
    }
}
