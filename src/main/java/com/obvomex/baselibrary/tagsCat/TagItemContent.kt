/*
 * Content lambda of four arguments that renders one entry of tagItems at the given index as text
 * inside a padded box. The tag is read from the current value of tagItems.d at that index. A
 * TagClickHandler built with the view, the list and the index is attached to the box, so each row
 * carries its own index. Text colour and style come from composeView.tagTextColors and
 * smallTextStyle.
 */
package com.obvomex.baselibrary.tagsCat

import d0.i0_2
import dg.n_2
import m0.y5_2
import o4.g0_2
import qg.r
import rg.m_2
import s0.j_2
import s0.k3_2
import s0.p2_2
import x1.s_2
import z6.o0_2

class TagItemContent(
    val tagItems: p4.a_2<o0_2>,
    val composeView: AMSTagComposeView
) : m_2(4), r {
    override fun h(
        itemScope: Any?,
        indexArg: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val inx = (indexArg as Number).toInt()
        val composer = composerArg as j_2
        var changed = (changedArg as Number).toInt()
        // If bits 0x70 of the changed flags are unset, they are filled from composer.i(inx): 0x20
        // when it returns true, 0x10 otherwise.
        if ((changed and 0x70) == 0) {
            changed = changed or if (composer.i(
                    inx
                )
            ) 0x20 else 0x10
        }
        // Only composer.w() runs when the flags under mask 0x2d1 equal 0x90 and composer.t() is
        // true; otherwise the box and text are built.
        if ((changed and 0x2d1) == 0x90 && composer.t()) {
            composer.w()
        } else {
            // tagItems.c.b(inx) is called before the read, and a null entry at inx leaves tagsName
            // empty rather than failing.
            tagItems.c.b(inx)
            val snapShotTag: o0_2? = (tagItems.d.getValue() as g0_2).get(inx) as o0_2?
            val tagsName = snapShotTag?.a ?: ""
            val modifier = androidx.compose.ui.e_2.a_2.b
            val horizontalPadding = 16f
            // The box padding values are 16, 40, 16 and 11, and the clickable modifier carries a
            // handler bound to this row's index.
            val clickableModifier = androidx.compose.foundation.e_2.c(
                androidx.compose.foundation.layout.e_2.f(modifier, horizontalPadding, 40f, horizontalPadding, 11f),
                TagClickHandler(
                    composeView,
                    tagItems,
                    inx
                )
            )
            // Box layout: measure policy, layout node and its content
            composer.f(733328855)
            val measurePolicy = c0.g_2.c(e1.a_2.a_3.a, false, composer)
            composer.f(-1323940314)
            val compositeKeyHash = composer.B()
            val localMap = composer.y()
            val nodeConstructor = z1.f_2.a_2.b_4
            val skippableContent = s_2.a(clickableModifier)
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
            l0.r.c(0, skippableContent, p2_2(composer), composer, 2058660585)
            val style = composeView.smallTextStyle
            y5_2.b(
                tagsName,
                null,
                composeView.tagTextColors,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composer,
                0,
                0,
                65530
            )
            com.google.android.gms.internal.mlkit_translate.c_2.d(composer)
        }
        return n_2.a
    }
}
