/*
 * Binds the flow-capture layout to typed fields for its capture button, edge-detection frame,
 * steps indicator, overlay container, validation bubble and two text views. inflate builds
 * R.layout.ixsafen_fragment_flow_capture and passes the tree to bind. bind looks up each child by
 * ID in a fixed chain and returns a binding only when all eight are found; otherwise it throws.
 * The private constructor then stores the found views, and getRoot returns the root as a
 * RelativeLayout.
 */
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
        // The single-argument form passes a null parent and false, so the view is never attached
        // and the root gets no layout params from a container.
        return inflate(layoutInflater, null, false);
    }

    public static IxsafenFragmentFlowCaptureBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given only so the inflater can build layout params for the root. Attaching
        // is done separately by addView, which needs a non-null viewGroup when attachToParent is
        // true.
        View inflate = layoutInflater.inflate(R.layout.ixsafen_fragment_flow_capture, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static IxsafenFragmentFlowCaptureBinding bind(View view) {
        // The lookups run in a fixed order, starting with bottomInfoContainer, and id is updated
        // before each one, so the exception reports only the first missing view. If
        // edgeDetectionFrame and mainText were both missing, the chain would stop at
        // edgeDetectionFrame, and the message would carry its full resource name.
        int id = R.id.bottomInfoContainer;
        LinearLayout bottomInfoContainer = ViewBindings.findChildViewById(view, id);
        if (bottomInfoContainer != null) {
            id = R.id.btnCaptureAction;
            Button btnCaptureAction = ViewBindings.findChildViewById(view, id);
            if (btnCaptureAction != null) {
                id = R.id.edgeDetectionFrame;
                EdgeDetectorFrame edgeDetectionFrame = ViewBindings.findChildViewById(view, id);
                if (edgeDetectionFrame != null) {
                    id = R.id.flowStepsIndicator;
                    FlowStepsIndicatorView flowStepsIndicator = ViewBindings.findChildViewById(view, id);
                    if (flowStepsIndicator != null) {
                        id = R.id.frameOverlayContainer;
                        FrameLayout frameOverlayContainer = ViewBindings.findChildViewById(view, id);
                        if (frameOverlayContainer != null) {
                            id = R.id.infoMessageBubble;
                            CaptureValidationBubble infoMessageBubble = ViewBindings.findChildViewById(view, id);
                            if (infoMessageBubble != null) {
                                id = R.id.mainText;
                                TextView mainText = ViewBindings.findChildViewById(view, id);
                                if (mainText != null) {
                                    id = R.id.secondaryText;
                                    TextView secondaryText = ViewBindings.findChildViewById(view, id);
                                    if (secondaryText != null) {
                                        // The arguments must follow the constructor's parameter
                                        // order. mainText and secondaryText are both TextView, so
                                        // swapping them would still compile but would bind each
                                        // field to the other view.
                                        return new IxsafenFragmentFlowCaptureBinding((RelativeLayout) view, bottomInfoContainer, btnCaptureAction, edgeDetectionFrame, flowStepsIndicator, frameOverlayContainer, infoMessageBubble, mainText, secondaryText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing integer ID into a readable resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Called only from bind with views already checked for null, so none of the public fields is
     * ever null.
     */
    private IxsafenFragmentFlowCaptureBinding(RelativeLayout rootView, LinearLayout bottomInfoContainer, Button btnCaptureAction, EdgeDetectorFrame edgeDetectionFrame, FlowStepsIndicatorView flowStepsIndicator, FrameLayout frameOverlayContainer, CaptureValidationBubble infoMessageBubble, TextView mainText, TextView secondaryText) {
        this.rootView = rootView;
        this.bottomInfoContainer = bottomInfoContainer;
        this.btnCaptureAction = btnCaptureAction;
        this.edgeDetectionFrame = edgeDetectionFrame;
        this.flowStepsIndicator = flowStepsIndicator;
        this.frameOverlayContainer = frameOverlayContainer;
        this.infoMessageBubble = infoMessageBubble;
        this.mainText = mainText;
        this.secondaryText = secondaryText;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
