package eu.ralnovik.android.common

import android.content.Context
import com.bumptech.glide.d_2
import dc.g_2
import dc.h_2
import dc.j_2
import pc.a_2

class MyAppGlideModule : a_2() {


    // 100 MB disk cache, memory cache sized for two screens
    override fun a(context: Context, builder: d_2) {
        // 100*1024*1024 = 104,857,600 bytes; the L suffix keeps the constant a Long.
        builder.i = g_2(context, the_100MB)
        builder.f = h_2(j_2(j_2.a_2(context).also {
            it.d = 2f
        }).b)
    }

    companion object {
        private const val the_100MB = 100*1024*1024L
    }
}
