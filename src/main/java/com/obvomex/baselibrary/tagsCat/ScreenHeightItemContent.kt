/*
 * Content lambda of three arguments that lays out a box carrying composeView.themeColor and,
 * inside it, a fixed 219 by 120 image from t7.j_2.m(), pushed down by an offset derived from half
 * the screen height. It uses the same padding rule as HeightAwareItemContent but has no click
 * action and no remembered state. The box's own measure policy uses alignment a, while the image
 * is aligned with e.
 */
package com.obvomex.baselibrary.tagsCat

import android.content.res.Configuration
import android.util.Log
import androidx.compose.ui.platform.p0_2
import d0.i0_2
import dg.n_2
import l0.r
import qg.q_2
import rg.m_2
import s0.j_2
import s0.k3_2
import s0.p2_2
import x1.s_2

class ScreenHeightItemContent(
    val composeView: AMSTagComposeView
) : m_2(3), q_2 {
    override fun c(
        itemScope: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val composer = composerArg as j_2
        val inx = (changedArg as Number).toInt()
        // Same flag test as the other item contents: when the flags under mask 0x51 equal 0x10 and
        // composer.t() is true, only composer.w() runs.
        if ((inx and 0x51) == 0x10 && composer.t()) {
            composer.w()
        } else {
            // These fixed sizes are passed to f_2.m as floats and do not change with the screen
            // height.
            val imafWidth = 219
            val imAcfHeight = 120
            val screenHeightDp = (composer.n(p0_2.a_5) as Configuration).screenHeightDp
            val displacement: Int = screenHeightDp / 2
            // With screenHeightDp 600, half is 300, giving 150 on top and 250 below; with 280,
            // half is 140, and 140 minus 150 is negative, so 220 and 320 are used.
            var imafHeight = displacement - 150
            if(imafHeight < 0) imafHeight = 220
            val bottomPadding = imafHeight + 100
            // Unlike HeightAwareItemContent, the log shows the computed top padding rather than
            // the half height.
            val message = "height - $imafHeight"
            Log.d("Base Library", message)
            val modifier = androidx.compose.ui.e_2.a_2.b
            val boxModifier = androidx.compose.foundation.layout.f_2.f(
                androidx.compose.foundation.layout.f_2.c(
                    androidx.compose.foundation.c_2.c(modifier, composeView.themeColor)
                )
            )
            // Box layout: measure policy, layout node and its content
            composer.f(733328855)
            val measurePolicy = c0.g_2.c(e1.a_2.a_3.a, false, composer)
            composer.f(-1323940314)
            val compositeKeyHash = composer.B()
            val localMap = composer.y()
            val nodeConstructor = z1.f_2.a_2.b_4
            val skippableContent = s_2.a(boxModifier)
            // Building the node requires composer.u() to be an s0.d_2; otherwise a1.f_2.R() is
            // called and a NullPointerException is thrown.
            if (composer.u() !is s0.d_2) {
                a1.f_2.R()
                throw NullPointerException()
            }
            composer.s()
            if (composer.m()) {
                composer.G(nodeConstructor)
            } else {
                composer.z()
            }
            k3_2.f(composer, measurePolicy, z1.f_2.a_2.f_4)
            k3_2.f(composer, localMap, z1.f_2.a_2.e_4)
            val setCompositeKeyHash = z1.f_2.a_2.i
            if (composer.m() || composer.g() != compositeKeyHash) {
                i0_2.e(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            r.c(0, skippableContent, p2_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a
            val painterHolder = d2.d_2.a(t7.j_2.m(), composer)
            val imageModifier = androidx.compose.foundation.layout.f_2.c(
                boxScope.b(modifier, e1.a_2.a_3.e)
            )
            val horizontalPadding = 0f
            z.p0_2.a(
                painterHolder,
                "",
                androidx.compose.foundation.layout.f_2.m(
                    androidx.compose.foundation.layout.e_2.f(
                        imageModifier,
                        horizontalPadding, imafHeight.toFloat(), horizontalPadding, bottomPadding.toFloat()
                    ),
                    imafWidth.toFloat(), imAcfHeight.toFloat()
                ),
                null,
                null,
                0.0f,
                null,
                composer,
                56,
                120
            )
            com.google.android.gms.internal.mlkit_translate.c_2.d(composer)
        }
        return n_2.a
    }
}
