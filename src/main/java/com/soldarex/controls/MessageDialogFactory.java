package com.soldarex.controls;

/**
 * A factory to create message dialogs
 */
public interface MessageDialogFactory {
	
	/**
	 * Different kind of message dialogs
	 */
	public enum DialogKind{
		/** information message */
		INFORMATION,
		/** confirmation (ok/cancel) message */
		CONFIRMATION,
		/** question (yes/no) message */
		QUESTION,
		/** question message with cancel option*/
		QUESTION_WITH_CANCEL,
		/** warning message */
		WARNING,
		/** error message */
		ERROR;
	}
	
	/**
	 * Open an information dialog
	 * 
	 * @param title the title, no <code>null</code>
	 * @param message the message, not <code>null</code>
	 */
	public void openInformation(String title, String message);
	
	/**
	 * Open an confirmation dialog
	 * 
	 * @param title the title, no <code>null</code>
	 * @param message the message, not <code>null</code>
	 * @return <code>true</code> on ok, <code>false</code> on cancel
	 */
	public boolean openConfirm(String title, String message);
	
	/**
	 * Open an question dialog
	 * 
	 * @param title the title, no <code>null</code>
	 * @param message the message, not <code>null</code>
	 * @return <code>true</code> on yes, <code>false</code> on no
	 */
	public boolean openQuestion(String title, String message);
	
	/**
	 * Open an question dialog with toggle support
	 * 
	 * @param title the title, no <code>null</code>
	 * @param message the message, not <code>null</code>
	 * @param toggleMessage the message for the toggle, not <code>null</code>
	 * @return {<buttonIndex, toggleIndex>} the button and the toggle indexes
	 */
	public int[] openQuestionWithToggle( String title, String message, String toggleMessage );
	
	/**
	 * Open an question dialog with toggle, and cancel item support
	 * 
	 * @param title the title, no <code>null</code>
	 * @param message the message, not <code>null</code>
	 * @param toggleMessage the message for the toggle, not <code>null</code>
	 * @return {<buttonIndex, toggleIndex>} the button and the toggle indexes
	 */
	public int[] openQuestionWithCancelToggle( String title, String message, String toggleMessage );
	
	/**
	 * Open an question dialog with cancel support
	 * 
	 * @param title the title, no <code>null</code>
	 * @param message the message, not <code>null</code>
	 * @return the result of the dialog
	 */
	public int openQuestionWithCancel(String title, String message);
	
	/**
	 * Open an warning dialog
	 * 
	 * @param title the title, no <code>null</code>
	 * @param message the message, not <code>null</code>
	 */
	public void openWarning(String title, String message);
	
	/**
	 * Open an error dialog
	 * 
	 * @param title the title, no <code>null</code>
	 * @param message the message, not <code>null</code>
	 */
	public void openError(String title, String message);
	
	/**
	 * Open an error dialog
	 * 
	 * @param title the title, no <code>null</code>
	 * @param message the message, not <code>null</code>
	 * @param err the error, not <code>null</code>
	 */
	public void openError(String title, String message, Throwable err);
	
	/**
	 * Open a dialog with the given parameters
	 * 
	 * @param kind the dialog kind, not <code>null</code>
	 * @param title the title, no <code>null</code>
	 * @param message the message, not <code>null</code>
	 * @param buttons string representing the buttons to be created
	 * @return <code>true</code> on yes, <code>false</code> on no
	 */
	public boolean openDialog( DialogKind kind, String title, String message, String... buttons );
}
