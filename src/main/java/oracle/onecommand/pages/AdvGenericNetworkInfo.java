/*
 * Collects a domain name, up to three DNS server IPs, up to three NTP server IPs and a "no DNS
 * server" flag on one shared static panel. When the wizard selects this page,
 * wizardSelectionChanged copies the stored values from Params into the fields. When the wizard
 * validates it, isValidData checks the text, and only if every check passes does
 * wizardValidatePage write the fields back to Params. The checkbox listener and the load path both
 * go through enableOrDisableDNS, so the DNS fields are enabled exactly when the flag is off.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.onecommand.data.Params;
import oracle.onecommand.data.ValidationErrors;
import oracle.onecommand.data.utils;
import oracle.onecommand.ui.ModifiedGraphPaperLayout;

public class AdvGenericNetworkInfo extends WizardPage implements WizardListener,
        WizardValidateListener, ActionListener {
    /**
     * The panel is static, so every instance of this page shares it, and each constructor call
     * replaces the fields on it with its own.
     */
    static JPanel panel = new JPanel();
    Params params;
    /**
     * Replaced with a new instance on every isValidData call, so errors from an earlier attempt
     * never carry over.
     */
    ValidationErrors errs;

    /**
     * Each array holds exactly three fields, created in init and indexed 0 to 2.
     */
    private JTextField[] dnsServers;
    private JTextField[] ntpServers;

    private JTextField domainName;
    private JCheckBox isNoDNSServer;

    
   
    public AdvGenericNetworkInfo(Params params) {
        super(panel, "Generic Network");
        this.params = params;        
        init();
    }

    private void init() {
        // Because the panel is shared, components added by an earlier instance's init are still on
        // it; removing them stops a second instance from stacking its fields over the old ones.
        panel.removeAll();
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442, 300)));
        panel.setBorder(new LineBorder(Color.GRAY));
        dnsServers = new JTextField[3];
        dnsServers[0] = new JTextField();
        dnsServers[1] = new JTextField();
        dnsServers[2] = new JTextField();

        ntpServers = new JTextField[3];
        ntpServers[0] = new JTextField();
        ntpServers[1] = new JTextField();
        ntpServers[2] = new JTextField();

        isNoDNSServer = new JCheckBox("No DNS Server available", false);

        domainName = new JTextField();
        
        for(int i = 0; i < 3; i++){
        	// Accessible names use the zero-based index, while validation messages add one: DNS
        	// field 0 is named "DNS Server IP-0" but is reported as "Invalid DNS Server IP1".
        	dnsServers[i].getAccessibleContext().setAccessibleName("DNS Server IP-"+i);
        	ntpServers[i].getAccessibleContext().setAccessibleName("NTP Server IP-"+i);
        }
        domainName.getAccessibleContext().setAccessibleName("DomainName");

        panel.add(new JLabel("Domain Name:"), new Rectangle(10, 20, 80, 20));
        panel.add(domainName, new Rectangle(100, 20, 160, 20));
        panel.add(isNoDNSServer, new Rectangle(10, 50, 200, 20));
        panel.add(new JLabel("DNS Servers:"), new Rectangle(10, 80, 80, 20));
        panel.add(dnsServers[0], new Rectangle(100, 80, 90, 20));
        panel.add(dnsServers[1], new Rectangle(200, 80, 90, 20));
        panel.add(dnsServers[2], new Rectangle(300, 80, 90, 20));
        panel.add(new JLabel("NTP Servers:"), new Rectangle(10, 110, 80, 20));
        panel.add(ntpServers[0], new Rectangle(100, 110, 90, 20));
        panel.add(ntpServers[1], new Rectangle(200, 110, 90, 20));
        panel.add(ntpServers[2], new Rectangle(300, 110, 90, 20));

        // The checkbox is the only component with a listener; the text fields are read only during
        // validation.
        isNoDNSServer.addActionListener(this);
        
    }

    
    /**
     * The domain name and every NTP entry are optional, but a non-empty value must be valid. DNS
     * entries are checked only when the checkbox is clear. Any error is shown through
     * displayErrors and makes the method return false.
     */
    private boolean isValidData() {
        errs = new ValidationErrors();

        if(!domainName.getText().isEmpty()){
        	if(!utils.isValidDomainName(domainName.getText()))
        		errs.addError("Invalid Domain Name");
        }
        
        if(!isNoDNSServer.isSelected() ) {
         // Index 0 is checked even when empty, so it is required; indexes 1 and 2 are checked only
         // when filled. For example, DNS text "", "", "x" gives errors for IP1 and IP3.
         for(int i = 0; i < 3; i++)
           if((i==0 || !dnsServers[i].getText().isEmpty()) && (!utils.isValidIP(dnsServers[i].getText())))
               errs.addError("Invalid DNS Server IP" + (i+1));
         }   

        for(int i = 0; i < 3; i++)
            if(!ntpServers[i].getText().isEmpty() && (!utils.isValidIP(ntpServers[i].getText())))
                errs.addError("Invalid NTP Server IP" + (i+1));

        if (errs.hasErrors()) {
            errs.displayErrors();
            return false;
        } else
            return true;
    }

    
    public void wizardSelectionChanged(WizardEvent wizardEvent) {
    	 // Selection events arrive for every page, so the fields load only when this page is the
    	 // one selected.
    	 if(this == wizardEvent.getPage() ) {
            
                if(params.getisDNSUsed()){
                	isNoDNSServer.setSelected(false);
                	// This clears the DNS fields, so it must run before the setText calls; calling
                	// it afterwards would erase the loaded values.
                	enableOrDisableDNS(true);
                    // The three fields are filled from indexes 0 to 2, so the split result needs
                    // at least three entries.
                    String vals[] = params.splitInArray3(params.getDNS());
                    dnsServers[0].setText(vals[0]);
                    dnsServers[1].setText(vals[1]);
                    dnsServers[2].setText(vals[2]);
                }
                else
                {
                	isNoDNSServer.setSelected(true);
                	enableOrDisableDNS(false);
                }
                String[] vals = params.splitInArray3(params.getNTP());
                ntpServers[0].setText(vals[0]);
                ntpServers[1].setText(vals[1]);
                ntpServers[2].setText(vals[2]);
                domainName.setText(params.getDomainName());
                HelpUtils.setHelpID(getParent(), "cmtadv_genericnetinfo");               
            
        }
    	
    }

      public void wizardApplyState(WizardEvent wizardEvent) { }

      public void wizardCanceled(WizardEvent wizardEvent) { }

      public void wizardFinished(WizardEvent wizardEvent) { }

      public void wizardValidatePage(WizardEvent wizardEvent) {
          if (isValidData()) {
                params.setisDNSUsed(!isNoDNSServer.isSelected());
        	  	params.setDNS(new String[]{dnsServers[0].getText(), dnsServers[1].getText(), dnsServers[2].getText()});
                params.setNTP(new String[]{ntpServers[0].getText(), ntpServers[1].getText(), ntpServers[2].getText()});
                // When the no-DNS flag is set, the DNS fields have been cleared and disabled, so
                // three empty strings are stored as the DNS list.
                params.setDomainName(domainName.getText());
            } else {
                ((Cancelable)wizardEvent).cancel();
            }
      }
      
      /**
       * The text is cleared whether enabling or disabling, so unchecking and then rechecking the
       * box discards any DNS addresses typed in between.
       */
      private void enableOrDisableDNS(boolean isEnabled){
    	
    	  for(int i=0;i<3;i++)
    	  {
    		  dnsServers[i].setText("");
    		  dnsServers[i].setEnabled(isEnabled);
    	  }
     
  }
      
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == isNoDNSServer)
		{
			if(isNoDNSServer.isSelected())
				enableOrDisableDNS(false);
			else
				enableOrDisableDNS(true);	
			
		}	
	}
}
