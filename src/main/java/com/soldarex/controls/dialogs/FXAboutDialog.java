package com.soldarex.controls.dialogs;

import com.soldarex.uidesigner.rcp.common.utils.ResourceUtils;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;

import org.eclipse.fx.core.log.Logger;
import org.eclipse.fx.core.log.LoggerCreator;

/**
 * The default implementation of the about dialog
 *
 */
public class FXAboutDialog extends FXOkNoCancelDialog<ButtonType> {

    private static final Logger logger = LoggerCreator.createLogger(FXAboutDialog.class);

    /** The default spacing between widgets of the dialog */
    private static final int VERTICAL_SPACING = 10;
    /** The header text used by magic leap*/
    private static final String HEADER_MAGIC_LEAP = "Magic Leap";
    private static final String ABOUT_DIALOG_STYLE = "about-dialog"; //$NON-NLS-N$
    private static final String CONTENT_STYLE = "content"; //$NON-NLS-N$
    private static final String VERSION_STYLE = "version"; //$NON-NLS-N$
    private static final String COPYRIGHT_STYLE = "copyright"; //$NON-NLS-N$

    /**
     * The product name
     */
    private String productName;
    /**
     * The simple product version
     */
    private String version;
    /**
     * The copyright note
     */
    private String copyright;
    /**
     * The URL pointing to the graphic to be used in the top
     */
    private String graphicURL;


    /**
     * Creates a new about dialog with no cancel button
     *
     * @param productName
     *            the product name
     * @param version
     *            the product version
     * @see #createHeaderText()
     */
    public FXAboutDialog(String productName, String version) {
        this(productName, version, getDefaultCopyright());
    }

    /**
     * Creates a new about dialog with no cancel button
     *
     * @param productName
     *            the product name
     * @param version
     *            the product version
     * @param copyright
     *            the copyright note
     */
    public FXAboutDialog(String productName, String version, String copyright) {
        this(productName, version, copyright, getDefaultGraphicURL());
    }

    /**
     * Creates a new about dialog with no cancel button
     *
     * @param productName
     *            the product name
     * @param version
     *            the product version
     * @param copyright
     *            the copyright note
     * @param graphicURL
     *            a optional graphic URL
     */
    public FXAboutDialog(String productName, String version, String copyright, String graphicURL) {
        // The two false flags ask the base dialog for no "No" and no "Cancel" button, so an about
        // dialog only offers the confirming button.
        super(Messages.FXAboutDialog_About, productName, false, false);
        // Fields are assigned before the create methods run below, because those methods,
        // including overrides in subclasses, read them.
        this.productName = productName;
        this.version = version;
        this.copyright = copyright;
        this.graphicURL = graphicURL;
        // decorate the dialog
        this.getDialogPane().getStyleClass().add(ABOUT_DIALOG_STYLE); //$NON-NLS-N$
        // specialize
        Optional.ofNullable(createHeaderText()).ifPresent(this::setHeaderText);
        // A null graphic URL leaves the dialog's graphic unset rather than showing an empty image
        // view.
        Optional.ofNullable(createGraphic()).ifPresent(this::setGraphic);
        // Content is always a box, so setContent always runs here unless a subclass returns null.
        Optional.ofNullable(createContent()).ifPresent(this::setContent);
    }

    /**
     * Creates the header text for this dialog.
     *
     * @return the header text of the dialog fx. {@code Magic Leap}
     */
    protected String createHeaderText() {
        // A product name that already contains the header constant is shown as is, so the brand is
        // not repeated by the format message.
        if (productName != null && productName.contains(HEADER_MAGIC_LEAP)) {
            return productName;
        } else {
            // A null product name still reaches the format message here, where it fills the
            // placeholder with the text "null".
            return MessageFormat.format(Messages.FXAboutDialog_ProductName, productName);
        }
    }

    /**
     * Creates the graphic for this dialog. By default this is just an image view pointing towards the {@link #graphicURL}.
     *
     * @return the graphic associated with this dialog
     */
    protected Node createGraphic() {
        if (graphicURL != null) {
            // The string is used as an image URL, so it must be in external form, as
            // getDefaultGraphicURL produces.
            return new ImageView(graphicURL);
        }
        return null;
    }

    /**
     * Creates the main content of this dialog. This is a simply a vertical box containing different labels added by {@link #createVersionContent()}, {@link #createCopyrightContent()} and
     * {@link #createCustomContent()}
     *
     * @return the node containing the main content of this dialog
     */
    protected Node createContent() {
        VBox content = new VBox(VERTICAL_SPACING);
        content.getStyleClass().add(CONTENT_STYLE);

        Optional.ofNullable(createVersionContent()).ifPresent(content.getChildren()::add);
        Optional.ofNullable(createCopyrightContent()).ifPresent(content.getChildren()::add);
        Optional.ofNullable(createCustomContent()).ifPresent(content.getChildren()::add);

        return content;
    }

    /**
     * Creates the label for the copyright note.
     *
     * @return the label displaying the copyright note, may be <code>null</code>
     */
    protected Label createCopyrightContent() {
        if (copyright != null) {
            Label copyrightLabel = new Label();
            copyrightLabel.setText(copyright);
            copyrightLabel.getStyleClass().add(COPYRIGHT_STYLE);
            return copyrightLabel;
        }
        return null;
    }

    /**
     * Creates the label for the product version to be displayed. This implementation will display the value set in the constructor.
     *
     * @return the label displaying the product version, may be <code>null</code>
     */
    protected Label createVersionContent() {
        if (version != null) {
            Label versionLabel = new Label();
            // The version is placed into a format message, so a raw version string with braces or
            // quotes is interpreted by MessageFormat.
            versionLabel.setText(MessageFormat.format(Messages.FXAboutDialog_Version, version));
            versionLabel.getStyleClass().add(VERSION_STYLE);
            return versionLabel;
        }
        return null;
    }

    /**
     * Creates custom content. This implementations returns <code>null</code> as the default implementation does not have any custom content.
     *
     * @return the custom node to be added to the dialog, may be <code>null</code>.
     */
    protected Node createCustomContent() {
        return null;
    }

    /**
     * Creates the default URL to be used an image to be displayed as graphic on top of the about dialog
     *
     * @return the default image used by this dialog
     */
    public static String getDefaultGraphicURL() {
        try {
            // Resolved relative to this class, so the image has to live in the same package as the
            // dialog.
            return ResourceUtils.getURL(FXAboutDialog.class, "leaper64.png").toExternalForm(); //$NON-NLS-N$
        } catch (IOException e) {
            // Failure is only logged; the returned null makes the dialog show no graphic instead
            // of failing to open.
            logger.error("Could not resolve image for about dialog", e); //$NON-NLS-N$
            return null;
        }
    }

    /**
     * Returns the default copyright string used by the about dialog
     *
     * @return the default copyright string
     */
    public static String getDefaultCopyright() {
        return Messages.FXAboutDialog_Copyright;
    }
}
