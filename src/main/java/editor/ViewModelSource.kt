/*
 * Supplies the activity's ViewModelStore when index is even and within 0..22, as with 4, and
 * otherwise its default ViewModelProvider.Factory, as with 5 or 24.
 */
package editor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

internal class ViewModelSource(
    private val index: Int,
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any =
        if (index in 0..22 && index.rem(2) == 0) viewModelStore() else viewModelFactory()

    private fun viewModelStore(): ViewModelStore =
        fragment.requireActivity().viewModelStore

    private fun viewModelFactory(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
