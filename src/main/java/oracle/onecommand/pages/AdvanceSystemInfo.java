package oracle.onecommand.pages;

import javax.swing.JPanel;

import oracle.onecommand.data.Params;

/**
 * The System Information page of the Custom flow: the fields and checks of BasicSystemInfo on a
 * panel of its own, with its own help topic.
 */
public class AdvanceSystemInfo extends BasicSystemInfo {
    /**
     * A panel of its own, so this page and BasicSystemInfo can both be in the wizard.
     */
    static JPanel panel = new JPanel();

    public AdvanceSystemInfo(Params params) {
        super(params, panel, "cmtadv_systeminformation");
    }
}
