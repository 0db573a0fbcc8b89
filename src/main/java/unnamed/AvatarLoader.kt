package unnamed

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.uyyu.ywwa.xzss2.R

object AvatarLoader {
    /** Loads [url] round into [imageView], the head placeholder shown until then or without one. */
    fun load(imageView: ImageView, url: String?) {
        val placeholder = ContextCompat.getDrawable(imageView.context, R.drawable.ic_head)
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).transform(CircleCrop()).into(imageView)
    }
}
