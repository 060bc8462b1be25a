package mobi.cylerix.photoweather.application

import android.content.Context

import d0.e_2

import k8.b_2

import v4.i_2

import w4.g_2

class GlideSetupModule : e_2() {
    override fun b(context: Context, glideBuilder: com.bumptech.glide.e_2) {
        val memoryConfig = g_2(context)
        memoryConfig.d = 60.0f
        memoryConfig.e = 60.0f
        val calculator = b_2(memoryConfig)

        glideBuilder.f = w4.e_2(calculator.b.toLong())
        glideBuilder.d = i_2(calculator.a.toLong())
    }
}
