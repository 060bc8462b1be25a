/*
 * Defers a step that needs three values until run; only opcode 10 has a branch, so other opcodes
 * do nothing. For opcode 10 it casts the values to the picture entity, the mass-share fragment and
 * the photo binding. It then hands the picture's timestamp and optional coordinates to the
 * fragment's merge manager, which draws into binding.mergeFrame.
 */
package app.runnables

import app.editor.MassShareFragment
import app.model.PictureDetailsEntity
import databinding.FragmentPhotoBinding
import com.google.android.gms.maps.model.LatLng

/**
 * A posted step that needs three values; opcode picks the step and fixes the argument types (a
 * mismatch fails with ClassCastException).
 *
 * Opcode 10 (mass share): renders one picture whose stored state MassShareFragment has just put
 * into the shared view models. The merge reports back to the fragment, whose onMergedFileCreated
 * moves on to the next picture.
 */
class TriArgRunnable(
    @JvmField val opcode: Int,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
) : Runnable {
    override fun run() {
        when (opcode) {
            10 -> {
                val details = first as PictureDetailsEntity
                val fragment = second as MassShareFragment
                val binding = third as FragmentPhotoBinding
                // The picture keeps its own date and place, not the current ones.
                val date = details.timestamp
                val latLng = if (details.hasCoordinates()) LatLng(details.latitude, details.longitude) else null
                val editorViewModel = fragment.getEditorViewModel()
                // Videos merge from the editor's stored path and the camera aspect; both !!
                // assertions throw if those states are still unset.
                if (details.isVideo()) {
                    fragment.mergeManager.mergeVideo(
                        binding.mergeFrame,
                        fragment.cameraState.aspect.value!!.value,
                        fragment,
                        date,
                        latLng,
                        editorViewModel.pathState.value!!
                    )
                } else {
                    // Images take the editor's current bitmap, its size (0 when unset), its
                    // rotation and its scale, and the fragment is passed last so the merge can
                    // report back to it.
                    fragment.mergeManager.merge(
                        editorViewModel.imageState.value,
                        editorViewModel.sizeState.value ?: 0,
                        editorViewModel.rotation,
                        editorViewModel.scaleX,
                        editorViewModel.scaleY,
                        binding.mergeFrame,
                        date,
                        latLng,
                        fragment
                    )
                }
            }
        }
    }
}
