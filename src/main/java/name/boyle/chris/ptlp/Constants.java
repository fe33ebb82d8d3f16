package name.boyle.chris.ptlp;

final class Constants {

    /**
     * Bundle key shared by EditActivity, which writes the toggle state, and FireReceiver, which
     * reads it back.
     */
    protected static final String INTENT_EXTRA_TOGGLE = "name.boyle.chris.ptlp.TOGGLE";
    
    private Constants() {
        /**
         * Private constructor prevents instantiation
         * 
         * @throws UnsupportedOperationException because this class cannot be
         *             instantiated.
         */
        throw new UnsupportedOperationException(
                "Constants(): Cannot instantiate Constants"); //$NON-NLS-1$
    }
}
