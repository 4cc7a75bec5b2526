package com.sybedex.tdmm2v10jnifree;

/**
 * Callbacks of the error and warning boxes, for the activities that are told when one is
 * dismissed.
 */
class ErrorBox {

    interface onErrorOk {
        void onErrorOk();
    }

    interface onWarningOk {
        void onWarningOk();
    }
}
