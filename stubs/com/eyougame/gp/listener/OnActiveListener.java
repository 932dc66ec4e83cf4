/* Stand-in for the Eyou SDK (com.eyougame.*), a vendor SDK that no registry here serves: only what this module calls. */
package com.eyougame.gp.listener;

public interface OnActiveListener {
    void onSuccess(boolean isFBShow, boolean isMorePayShow, boolean isFBEffectsShow, boolean isEvaluatorShow);
}
