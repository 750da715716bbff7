// Stand-in for the framework's CtripDialogExchangeModel: what a dialog shows (type, tag, texts, how it closes), made by
// its builder and handed to CtripDialogManager.
package ctrip.base.component.dialog;

import java.io.Serializable;

public class CtripDialogExchangeModel implements Serializable {

    CtripDialogType dialogType;
    String tag;
    String dialogTitle;
    String dialogContext;
    String postiveText;
    String negativeText;
    String singleText;
    int gravity = -1;
    boolean backable = true;
    boolean spaceable = true;
    boolean bussinessCancleable;

    private CtripDialogExchangeModel() {
    }

    public static class CtripDialogExchangeModelBuilder {

        private final CtripDialogExchangeModel model = new CtripDialogExchangeModel();

        public CtripDialogExchangeModelBuilder(CtripDialogType dialogType, String tag) {
            model.dialogType = dialogType;
            model.tag = tag;
        }

        public CtripDialogExchangeModelBuilder setDialogTitle(String title) {
            model.dialogTitle = title;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(String context) {
            model.dialogContext = context;
            return this;
        }

        public CtripDialogExchangeModelBuilder setPostiveText(String text) {
            model.postiveText = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setNegativeText(String text) {
            model.negativeText = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSingleText(String text) {
            model.singleText = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setGravity(int gravity) {
            model.gravity = gravity;
            return this;
        }

        /** Whether back closes the dialog. */
        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            model.backable = backable;
            return this;
        }

        /** Whether a tap outside the dialog closes it. */
        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            model.spaceable = spaceable;
            return this;
        }

        /** Whether the user may cancel the business a progress dialog waits for. */
        public CtripDialogExchangeModelBuilder setBussinessCancleable(boolean cancelable) {
            model.bussinessCancleable = cancelable;
            return this;
        }

        public CtripDialogExchangeModel creat() {
            return model;
        }
    }
}
