/*
 * Edits the public network settings for two nodes: public host names and IPs, VIP names and IPs, a
 * SCAN name with up to two SCAN IPs, the public netmask, gateway and bonding interface, and
 * optional ILOM names, IPs, netmask and gateway. init builds the shared static panel from two
 * bordered sub-panels. wizardSelectionChanged loads the fields from Params, and wizardValidatePage
 * runs isValidData and writes the fields back only if every check passes. Action and focus
 * listeners on the first public IP, the first ILOM IP and both masks fill dependent fields through
 * params.nextIP and params.calcGW. The DNS flag in Params decides whether the second SCAN IP is
 * required and editable.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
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

public class AdvNetworkInfo1 extends WizardPage 
    implements WizardListener, WizardValidateListener, 
    ActionListener, FocusListener{ 
     /**
      * The panel is static and shared by every instance. Each constructor call replaces its
      * sub-panels with its own.
      */
     static JPanel panel = new JPanel();
     Params params;
     ValidationErrors errs;
     /**
      * panel1 holds the public, VIP, SCAN, netmask, gateway and interface rows, and panel2 holds
      * the ILOM rows. Both are rebuilt on every init.
      */
     JPanel panel1;
     JPanel panel2;

     /**
      * Each array has two fields. Per the column labels, index 0 is node 1 and index 1 is node 2.
      */
     private JTextField[] net0Hostname;
     private JTextField[] net0IP;
     private JTextField[] vipName;
     private JTextField[] vipIP;
     private JTextField[] scanIP;
     private JTextField[] ilomHostname;
     private JTextField[] ilomIP;
  
     private JTextField scanName;
     private JTextField net0Mask;
     private JTextField net0gateWay;

     private JTextField ilomMask;
     private JTextField ilomgateWay;

     private JComboBox net0IfName;
	 /**
	  * wizardValidatePage stores the selected entry at interface index 0 and the other entry at
	  * index 3.
	  */
	 private static String[] ifList = {"bond0", "xbond0"};
   
    public AdvNetworkInfo1(Params params) {
        super(panel, "Public Network");
        this.params = params;
        
        init();
    }

    private void init() {
        // The shared panel still holds the sub-panels from any earlier instance, so they are
        // removed before new ones are added.
        panel.removeAll();
        panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442, 300)));
        panel.setBorder(new LineBorder(Color.GRAY));
        net0Hostname = new JTextField[2];
        net0Hostname[0] = new JTextField();
        net0Hostname[1] = new JTextField();
        net0IP = new JTextField[2];
        net0IP[0] = new JTextField();
        net0IP[1] = new JTextField();
        vipName = new JTextField[2];
        vipName[0] = new JTextField();
        vipName[1] = new JTextField();
        vipIP = new JTextField[2];
        vipIP[0] = new JTextField();
        vipIP[1] = new JTextField();
        scanIP = new JTextField[2];
        scanIP[0] = new JTextField();
        scanIP[1] = new JTextField();
        scanName = new JTextField();
        net0Mask = new JTextField();
        net0gateWay = new JTextField();
        ilomMask = new JTextField();
        ilomgateWay = new JTextField();
        net0IfName = new JComboBox(ifList);
        ilomHostname = new JTextField[2];
        ilomHostname[0] = new JTextField();
        ilomHostname[1] = new JTextField();
        ilomIP = new JTextField[2];
        ilomIP[0] = new JTextField();
        ilomIP[1] = new JTextField();
        

        for(int i=0; i<2; i++) {
            net0Hostname[i].getAccessibleContext().setAccessibleName("HostName-"+i);
            net0IP[i].getAccessibleContext().setAccessibleName("Public IP-"+i);
            vipName[i].getAccessibleContext().setAccessibleName("VIPName-"+i);
            vipIP[i].getAccessibleContext().setAccessibleName("VIP-"+i);
            scanIP[i].getAccessibleContext().setAccessibleName("SCAN IP-"+i);
            ilomHostname[i].getAccessibleContext().setAccessibleName("ILOM Hostname-"+i);
            ilomIP[i].getAccessibleContext().setAccessibleName("ILOM IP-"+i);				   
                
        }
            scanName.getAccessibleContext().setAccessibleName("scanName");
            net0Mask.getAccessibleContext().setAccessibleName("Public Mask");
            net0gateWay.getAccessibleContext().setAccessibleName("GateWay");
            ilomMask.getAccessibleContext().setAccessibleName("ILOM Mask");
            ilomgateWay.getAccessibleContext().setAccessibleName("ILOM GateWay");
            
        // The sub-panel heights of 200 and 80 match the rectangles used when they are added to the
        // main panel below.
        panel1 = new JPanel(new ModifiedGraphPaperLayout(new Dimension(442,200)));
        panel1.setBorder(new LineBorder(Color.GRAY));
        panel2 = new JPanel(new ModifiedGraphPaperLayout(new Dimension(442,80)));
        panel2.setBorder(new LineBorder(Color.GRAY));
        
        panel1.add(new JLabel("Node1-Name"), new Rectangle(70, 10, 80, 20));
        panel1.add(new JLabel("Node1-IP"), new Rectangle(150, 10, 90, 20));
        panel1.add(new JLabel("Node2-Name"), new Rectangle(250, 10, 80, 20));
        panel1.add(new JLabel("Node2-IP"), new Rectangle(330, 10, 90, 20));
        panel1.add(new JLabel("Public"), new Rectangle(10, 40, 50, 20));
        panel1.add(net0Hostname[0], new Rectangle(70, 40, 70, 20));
        panel1.add(net0IP[0], new Rectangle(150, 40, 90, 20));
        panel1.add(net0Hostname[1], new Rectangle(250, 40, 70, 20));
        panel1.add(net0IP[1], new Rectangle(330, 40, 90, 20));
        panel1.add(new JLabel("VIP"), new Rectangle(10, 70, 50, 20));
        panel1.add(vipName[0], new Rectangle(70, 70, 70, 20));
        panel1.add(vipIP[0], new Rectangle(150, 70, 90, 20));
        panel1.add(vipName[1], new Rectangle(250, 70, 70, 20));
        panel1.add(vipIP[1], new Rectangle(330, 70, 90, 20));
        panel1.add(new JLabel("SCAN"), new Rectangle(10, 110, 50, 20));
        panel1.add(new JLabel("Addresses"), new Rectangle(160, 110, 60, 20));
        panel1.add(scanName, new Rectangle(70, 110, 80, 20));
        panel1.add(scanIP[0], new Rectangle(230, 110, 90, 20));
        panel1.add(scanIP[1], new Rectangle(330, 110, 90, 20));
        panel1.add(new JLabel("Netmask"), new Rectangle(10, 140, 50, 20));
        panel1.add(net0Mask, new Rectangle(70, 140, 90, 20));
        panel1.add(new JLabel("Gateway"), new Rectangle(170, 140, 50, 20));
        panel1.add(net0gateWay, new Rectangle(230, 140, 90, 20));
	  	panel1.add(new JLabel("Interface"), new Rectangle(10, 170, 50, 20));
        panel1.add(net0IfName, new Rectangle(70, 170, 80, 20));
        
        panel2.add(new JLabel("ILOM"), new Rectangle(10, 10, 50, 20));
        panel2.add(ilomHostname[0], new Rectangle(70, 10, 70, 20));
        panel2.add(ilomIP[0], new Rectangle(150, 10, 90, 20));
        panel2.add(ilomHostname[1], new Rectangle(250, 10, 70, 20));
        panel2.add(ilomIP[1], new Rectangle(330, 10, 90, 20));
	    panel2.add(new JLabel("Netmask"), new Rectangle(10, 40, 50, 20));
        panel2.add(ilomMask, new Rectangle(70, 40, 90, 20));
        panel2.add(new JLabel("Gateway"), new Rectangle(170, 40, 50, 20));
        panel2.add(ilomgateWay, new Rectangle(230, 40, 90, 20));

        panel.add(panel1, new Rectangle(5, 5, 430, 200));
        panel.add(panel2, new Rectangle(5, 210, 430, 80));

        // Listeners go only on the fields that drive auto-fill. Enter (action) and leaving the
        // field (focus loss) trigger the same fills.
        net0IP[0].addActionListener(this);
        net0IP[0].addFocusListener(this);

        net0Mask.addActionListener(this);
        net0Mask.addFocusListener(this);

        ilomIP[0].addActionListener(this);
        ilomIP[0].addFocusListener(this);

        ilomMask.addActionListener(this);
        ilomMask.addFocusListener(this);
    	
    }
    
    /**
     * Public and VIP names and IPs, the SCAN name, the public mask and the public gateway are
     * always required. ILOM values are optional one by one, but a filled first ILOM IP makes the
     * second IP, the gateway and the mask required. The format checks fire only on non-empty text
     * and the presence checks only on empty text, so no message appears twice.
     */
    private boolean isValidData() {
        errs = new ValidationErrors();
        for(int i=0; i < 2; i++)
           if(!utils.isValidHostName(net0Hostname[i].getText()))
                 errs.addError("Invalid Public HostName" + (i+1));
        for(int i=0; i < 2; i++)
           if(!utils.isValidIP(net0IP[i].getText()))
                 errs.addError("Invalid Public IP" + (i+1));

        for(int i=0; i < 2; i++)
           if(!utils.isValidHostName(vipName[i].getText()))
                 errs.addError("Invalid VIP HostName" + (i+1));
        for(int i=0; i < 2; i++)
           if(!utils.isValidIP(vipIP[i].getText()))
                 errs.addError("Invalid VIP" + (i+1));
        if(!utils.isValidHostName(scanName.getText()))
           errs.addError("Invalid SCAN Name");
        for(int i=0; i < 2; i++)
           if((params.getisDNSUsed() || i != 1 ) && (!utils.isValidIP(scanIP[i].getText()) ))
                 errs.addError("Invalid SCAN IP" + (i+1));
        if(!utils.isValidMask(net0Mask.getText()))
           errs.addError("Invalid Public NetMask");
        if(!utils.isValidIP(net0gateWay.getText()))
           errs.addError("Invalid Public Gateway");
        
        for(int i=0; i < 2; i++)
           if(!ilomHostname[i].getText().isEmpty() && !utils.isValidHostName(ilomHostname[i].getText()))
                 errs.addError("Invalid ilom HostName" + (i+1));
        for(int i=0; i < 2; i++)
           if(!ilomIP[i].getText().isEmpty() && !utils.isValidIP(ilomIP[i].getText()))
                 errs.addError("Invalid ilom IP" + (i+1));

        if(!ilomMask.getText().isEmpty() && !utils.isValidMask(ilomMask.getText()))
           errs.addError("Invalid ilom NetMask");
        
        if(!ilomgateWay.getText().isEmpty() && !utils.isValidIP(ilomgateWay.getText()))
           errs.addError("Invalid ilom Gateway");
 
        // Example: a valid ILOM IP1 with the other three ILOM fields empty adds "Invalid ilom
        // IP2", "Invalid ilom Gateway" and "Invalid ilom NetMask".
        if(!ilomIP[0].getText().isEmpty()) {
                if(ilomIP[1].getText().isEmpty())
                   errs.addError("Invalid ilom IP2");
                if(ilomgateWay.getText().isEmpty())
                   errs.addError("Invalid ilom Gateway");
                if(ilomMask.getText().isEmpty())
                   errs.addError("Invalid ilom NetMask");
                                     
         }

        

        if (errs.hasErrors()) {
            errs.displayErrors();
            return false;
        } else
            return true;
    }

    
    public void wizardSelectionChanged(WizardEvent wizardEvent) {
    	// Selection events arrive for every page, so loading happens only when this page is
    	// selected.
    	if( this == wizardEvent.getPage()) {
            // With a preloaded configuration, auto-fill is detached so later edits cannot
            // overwrite the loaded addresses. Nothing in this class adds the listeners back.
            if (params.isIsPreloadedConfig()) {
               net0IP[0].removeActionListener(this);
               net0IP[0].removeFocusListener(this);
               net0Mask.removeActionListener(this);
               net0Mask.removeFocusListener(this);
               ilomIP[0].removeActionListener(this);
               ilomIP[0].removeFocusListener(this);
               ilomMask.removeActionListener(this);
               ilomMask.removeFocusListener(this);
            }

            // Both entries of each split result are read, so each result needs at least two
            // entries.
            String vals[] = params.splitInArray(params.getNetName(0));
            net0Hostname[0].setText(vals[0]);
            net0Hostname[1].setText(vals[1]);
            
            vals = params.splitInArray(params.getNetIP(0));
            net0IP[0].setText(vals[0]);
            net0IP[1].setText(vals[1]);
            
            vals = params.splitInArray(params.getVIP());
            vipIP[0].setText(vals[0]);
            vipIP[1].setText(vals[1]);
            
            vals = params.splitInArray(params.getVIPName());
            vipName[0].setText(vals[0]);
            vipName[1].setText(vals[1]);
            
            scanName.setText(params.getScanName());
            // enableOrDisableSCANIP2 clears the second SCAN field, so it runs before the fields
            // are filled. Without DNS, only the single value from splitInArray1 is shown, in the
            // first field.
            if(params.getisDNSUsed()){
                enableOrDisableSCANIP2(true);
                vals = params.splitInArray(params.getScanIP());
                scanIP[0].setText(vals[0]);
                scanIP[1].setText(vals[1]);
            }else {
                enableOrDisableSCANIP2(false);
                scanIP[0].setText(params.splitInArray1(params.getScanIP()));
            }
            
            net0Mask.setText(params.getMask(0));
            net0gateWay.setText(params.getGateway(0));
            // An empty stored name leaves the combo box on its current item, which is "bond0" on a
            // new instance.
            if(!params.getIfNetName(0).isEmpty()) {
            	net0IfName.setSelectedItem(params.getIfNetName(0));
            }
            
            vals = params.splitInArray(params.getIlomName());
            ilomHostname[0].setText(vals[0]);
            ilomHostname[1].setText(vals[1]);
            
            vals = params.splitInArray(params.getIlomIP());
            ilomIP[0].setText(vals[0]);
            ilomIP[1].setText(vals[1]);
            
            ilomgateWay.setText(params.getIlomGateway());
            ilomMask.setText(params.getIlomMask());
            // Sets the help topic on the parent container, not on this page.
            HelpUtils.setHelpID(getParent(), "cmtadv_publicnetwork");    
            
    	}
    }

      public void wizardApplyState(WizardEvent wizardEvent) { }

      public void wizardCanceled(WizardEvent wizardEvent) { }

      public void wizardFinished(WizardEvent wizardEvent) {
      }

      public void wizardValidatePage(WizardEvent wizardEvent) {
          if (isValidData()) {
              params.setGateway(net0gateWay.getText(), 0);
              params.setMask(net0Mask.getText(), 0);
              // Without DNS, the second SCAN field has been cleared and disabled, so an empty
              // string is stored there.
              params.setScanIP(new String[] {scanIP[0].getText(), scanIP[1].getText()});
              params.setScanName(scanName.getText());
              params.setVIPName(new String[] {vipName[0].getText(), vipName[1].getText()});
              params.setVIP(new String[] {vipIP[0].getText(), vipIP[1].getText()});
              params.setNetName(new String[] {net0Hostname[0].getText(), net0Hostname[1].getText()}, 0);
              params.setNetIP(new String[] {net0IP[0].getText(), net0IP[1].getText()}, 0);
              params.setIfNetName((String)net0IfName.getSelectedItem(), 0);
              // The combo box is built from a non-empty array, so it starts with its first item
              // selected and getSelectedItem is not null. Choosing "bond0" stores "xbond0" at
              // index 3, and choosing "xbond0" stores "bond0".
              if(net0IfName.getSelectedItem().equals("bond0")) {
              	params.setIfNetName("xbond0", 3);
              }
              else {
              	params.setIfNetName("bond0", 3);
              }
              
              params.setIlomGateway(ilomgateWay.getText());
              params.setIlomMask(ilomMask.getText());
              params.setIlomName(new String[] {ilomHostname[0].getText(), ilomHostname[1].getText()});
              params.setIlomIP(new String[] {ilomIP[0].getText(), ilomIP[1].getText()});
          } else {
              ((Cancelable)wizardEvent).cancel();
          }
      }
	
	  /**
	   * Chains nextIP through the addresses: public IP1 gives public IP2, which gives VIP1, then
	   * VIP2, then SCAN IP1, and SCAN IP2 when DNS is used. Each step overwrites what the user
	   * typed, and an empty public IP1 changes nothing.
	   */
	  public void fillnet0IPs() {
					
		        if (!net0IP[0].getText().isEmpty()) {
		            net0IP[1].setText(params.nextIP(net0IP[0].getText()));
		            vipIP[0].setText(params.nextIP(net0IP[1].getText()));
		            vipIP[1].setText(params.nextIP(vipIP[0].getText()));
		            scanIP[0].setText(params.nextIP(vipIP[1].getText()));
		            if (params.getisDNSUsed())
		                scanIP[1].setText(params.nextIP(scanIP[0].getText()));

		        }
	
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The checks are separate ifs, but one event source can match at most one of them.
		if(e.getSource() == net0IP[0])
		  fillnet0IPs();
		
		if(e.getSource() == ilomIP[0]) {
                // ILOM IP2 is overwritten with the nextIP result every time ILOM IP1 fires.
                ilomIP[1].setText(params.nextIP(ilomIP[0].getText()));
		}
	   if(e.getSource() == net0Mask) 
		{
                    // The gateway comes from public IP1 and the mask, and it is recomputed only
                    // when the mask is non-empty.
                    if( !net0Mask.getText().isEmpty()) 
                        net0gateWay.setText(params.calcGW(net0IP[0].getText(), net0Mask.getText()));
				
		}

	   if(e.getSource() == ilomMask) 
		{
                if( !ilomMask.getText().isEmpty())
				  ilomgateWay.setText(params.calcGW(ilomIP[0].getText(), ilomMask.getText()));				
		}		
	}
	
	@Override
	public void focusGained(FocusEvent e) {
	//nothing to do
		
	}

	
	/**
	 * Mirrors actionPerformed so that tabbing away fills the same fields as pressing Enter. If
	 * both events fire for one edit, the fill simply repeats with the same inputs.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		if(e.getSource() == net0IP[0])
		  fillnet0IPs();

		if(e.getSource() == ilomIP[0])
                ilomIP[1].setText(params.nextIP(ilomIP[0].getText()));

		if(e.getSource() == net0Mask &&  !net0Mask.getText().isEmpty())		
                    net0gateWay.setText(params.calcGW(net0IP[0].getText(), net0Mask.getText()));

		if(e.getSource() == ilomMask &&  !ilomMask.getText().isEmpty())		
                ilomgateWay.setText(params.calcGW(ilomIP[0].getText(), ilomMask.getText()));
		
	}
    /**
     * The field is cleared in both cases, so switching the DNS flag discards any second SCAN IP
     * already entered.
     */
    private void enableOrDisableSCANIP2(boolean isEnabled){
        
        scanIP[1].setText("");
        scanIP[1].setEnabled(isEnabled);
    }
}
