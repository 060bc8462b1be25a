/*
 * Wires the opacity panel's views to editor events across the fragment lifecycle. onCreate reads
 * the starting value and onCreateView inflates and checks the layout. onViewCreated attaches the
 * listeners, and onActivityCreated restores the working value and installs back handling.
 * Injection uses a lazily made wrapped context, a component manager built under a lock, and a flag
 * so it runs once across both onAttach overloads. Apply only pops the panel, while cancel and back
 * also post the starting value.
 */
package editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import hilt.activity.ComponentManager;
import hilt.activity.HiltContextWrapper;
import app.navigation.BackStackFragment;
import app.sticker.ComponentHolder;
import hilt.support.Dispatcher2;
import app.ad.SignalHolder;
import m2.ParticleSeekBarListener;
import mobi.cylerix.gpstimecamera.R;
import util.ViewFinder;

/**
 * Bottom panel with an opacity seek bar. lastAlpha comes from the "last_alpha" argument and is
 * posted on cancel and on back press. alpha is the working value kept across recreation.
 */
public class OpacityPanelFragment extends BackStackFragment implements ComponentHolder {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    public SignalHolder binding;

    public TextView progressText;

    public SeekBar seekBar;

    /**
     * volatile so the double-checked lock in generatedComponent publishes a fully built manager to
     * other threads.
     */
    public volatile ComponentManager componentManager;

    public final Object lock = new Object();

    /**
     * When true, getContext returns the wrapper even while super.getContext() is null.
     */
    public boolean injectionReady;

    /**
     * Makes injection run once even though both onAttach overloads attempt it.
     */
    public boolean injected = false;

    public HiltContextWrapper componentContext;

    public float lastAlpha = 0.0F;

    public float alpha = 0F;

    public final ParticleSeekBarListener seekBarListener = new ParticleSeekBarListener(this, 1);

    public final PanelClickHandler applyClickListener = new PanelClickHandler(this, 1);

    public final PanelClickHandler cancelClickListener = new PanelClickHandler(this, 0);

    /**
     * Creates the wrapper only once; later calls keep the first wrapper even if the base context
     * changes.
     */
    public void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new HiltContextWrapper(super.getContext(), this);
            this.injectionReady = Dispatcher2.requiresWrap(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public android.content.Context getContext() {
        // Returns null only when there is no base context and no wrap is required; otherwise it
        // returns the wrapper instead of the base context.
        if (super.getContext() == null && !this.injectionReady) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Dispatcher2.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A saved "alpha" takes precedence over the argument, so recreation keeps the slider where
        // the user left it; a fresh panel starts at lastAlpha.
        if (bundle == null || !bundle.containsKey("alpha")) {
            alpha = lastAlpha;
        } else {
            alpha = bundle.getFloat("alpha");
        }

        SeekBar seekBar = this.seekBar;
        // alpha is scaled by the bar's max and truncated: alpha 0.5 with max 100 gives progress
        // 50, and 0.255 gives 25. This relies on onViewCreated having stored seekBar, which the
        // lifecycle runs first.
        seekBar.setProgress((int) (alpha * seekBar.getMax()));

        // Back press uses BackPressDispatcher kind 2, which pops and posts lastAlpha just like
        // cancel does.
        putPopBackStackHandler(new BackPressDispatcher(this, 2));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((EditorComponent) this.generatedComponent()).getClass();
        }
        getBackStackPressedManager().register(getTag());
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // Arguments are required, because a null bundle throws here; a bundle lacking the key
        // yields 0.
        lastAlpha = args.getFloat("last_alpha");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each required view is checked in turn while i tracks the ID being checked, so the
        // exception below names the first one missing.
        View view = inflater.inflate(R.layout.fragment_editor_bottom_panel_opacity_seekbar, container, false);
        int i = R.id.apply_button;
        ImageView applyBtn = (ImageView) ViewFinder.findView(R.id.apply_button, view);
        if (applyBtn != null) {
            i = R.id.cancel_button;
            ImageView cancelBtn = (ImageView) ViewFinder.findView(R.id.cancel_button, view);
            if (cancelBtn != null) {
                i = R.id.opacity_seek_bar;
                SeekBar seekBar = (SeekBar) ViewFinder.findView(R.id.opacity_seek_bar, view);
                if (seekBar != null) {
                    i = R.id.progress_text_view;
                    TextView text = (TextView) ViewFinder.findView(R.id.progress_text_view, view);
                    if (text != null) {
                        binding = new SignalHolder(((LinearLayout) view), applyBtn, cancelBtn, seekBar, text, 21);
                        return binding.getRootLayout();
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment does not hold the destroyed view hierarchy.
        binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public android.view.LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the working alpha, not lastAlpha, so onActivityCreated can put the slider back
        // where it was.
        outState.putFloat("alpha", alpha);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SignalHolder binding = this.binding;

        progressText = (TextView) binding.context;

        seekBar = (SeekBar) binding.listener;
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        ((ImageView) binding.target).setOnClickListener(applyClickListener);

        ((ImageView) binding.callback).setOnClickListener(cancelClickListener);
    }

    @Override
    public Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is unset, and the
        // second check stops two threads from each building one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper wrapper = componentContext;
        // Rejects an attach to a different activity, since the wrapper made on the first attach
        // would still point at the old one.
        ViewFinder.checkState(
                wrapper == null || ComponentManager.unwrapActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            ((EditorComponent) generatedComponent()).getClass();
        }
    }
}
