package com.ixsafen.android.sdk.capture.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.edge_detector.EdgeDetectorFrame;
import com.ixsafen.android.sdk.capture.ui.widget.Button;
import com.ixsafen.android.sdk.capture.ui.widget.FlowStepsIndicatorView;
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble;

/**
 * View binding for the flow capture screen, with a RelativeLayout root holding the action button,
 * the edge detection frame, the steps indicator, the overlay container, the validation bubble and
 * two text views.
 */
public final class IxsafenFragmentFlowCaptureBinding {
    public final Button btnCaptureAction;
    public final LinearLayout bottomInfoContainer;
    public final EdgeDetectorFrame edgeDetectionFrame;
    public final FrameLayout frameOverlayContainer;
    public final FlowStepsIndicatorView flowStepsIndicator;
    public final CaptureValidationBubble infoMessageBubble;
    public final TextView mainText;
    public final TextView secondaryText;
    private final RelativeLayout rootView;

    public static IxsafenFragmentFlowCaptureBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches directly, so the parent only supplies layout params unless
     * attachToParent is true, and in that case it must not be null.
     */
    public static IxsafenFragmentFlowCaptureBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_flow_capture, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Eight children are checked one after another, and id records the last one tried so that the
     * exception names the first missing view.
     */
    public static IxsafenFragmentFlowCaptureBinding bind(View view) {
        int id = R.id.bottomInfoContainer;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.btnCaptureAction;
            Button button = (Button) ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = R.id.edgeDetectionFrame;
                EdgeDetectorFrame edgeDetectorFrame = (EdgeDetectorFrame) ViewBindings.findChildViewById(view, id);
                if (edgeDetectorFrame != null) {
                    id = R.id.flowStepsIndicator;
                    FlowStepsIndicatorView flowStepsIndicatorView = (FlowStepsIndicatorView) ViewBindings.findChildViewById(view, id);
                    if (flowStepsIndicatorView != null) {
                        id = R.id.frameOverlayContainer;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (frameLayout != null) {
                            id = R.id.infoMessageBubble;
                            CaptureValidationBubble captureValidationBubble = (CaptureValidationBubble) ViewBindings.findChildViewById(view, id);
                            if (captureValidationBubble != null) {
                                id = R.id.mainText;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView != null) {
                                    id = R.id.secondaryText;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView2 != null) {
                                        // Constructor arguments follow the order in which the
                                        // children are looked up, not the order in which the
                                        // fields are declared.
                                        return new IxsafenFragmentFlowCaptureBinding((RelativeLayout) view, linearLayout, button, edgeDetectorFrame, flowStepsIndicatorView, frameLayout, captureValidationBubble, textView, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returns null; getResourceName can itself throw if the id
        // has no resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private IxsafenFragmentFlowCaptureBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, Button button, EdgeDetectorFrame edgeDetectorFrame, FlowStepsIndicatorView flowStepsIndicatorView, FrameLayout frameLayout, CaptureValidationBubble captureValidationBubble, TextView textView, TextView textView2) {
        this.rootView = relativeLayout;
        this.bottomInfoContainer = linearLayout;
        this.btnCaptureAction = button;
        this.edgeDetectionFrame = edgeDetectorFrame;
        this.flowStepsIndicator = flowStepsIndicatorView;
        this.frameOverlayContainer = frameLayout;
        this.infoMessageBubble = captureValidationBubble;
        this.mainText = textView;
        this.secondaryText = textView2;
    }

    /**
     * Same root as getRoot_2, returned as a plain View.
     */
    public View getRoot() {
        return getRoot_2();
    }

    public RelativeLayout getRoot_2() {
        return this.rootView;
    }
}
