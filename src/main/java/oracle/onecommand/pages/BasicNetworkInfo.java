/*
 * Wizard page for the public network of two nodes: host names and IPs, VIP names and addresses,
 * the SCAN name and addresses, netmask, gateway, domain name and up to three DNS servers. On entry
 * it loads every field from Params. It enables the second SCAN IP and the DNS fields only when
 * Params says DNS is used. On validation it checks every field, then either stores the values
 * under network index 0 or cancels the event. While editing, pressing Enter in or leaving node 1's
 * IP fills the following addresses, and doing the same in the netmask recomputes the gateway.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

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

public class BasicNetworkInfo extends WizardPage
                              implements
                              WizardListener, WizardValidateListener,
                              ActionListener, FocusListener{
       /**
        * Shared by every instance. init clears it before rebuilding, so the newest instance's
        * fields are the ones on it.
        */
       static JPanel panel = new JPanel();

       Params params ;
       ValidationErrors errs;
       /**
        * Inner bordered grid that holds the per-node rows. It sits on the main panel below the
        * domain and DNS rows.
        */
       JPanel panel1;
       /**
        * Each two-element array holds node 1 at index 0 and node 2 at index 1. dnsServers has
        * three slots.
        */
       private JTextField[] net0Hostname;
       private JTextField[] net0IP;
       private JTextField[] vipName;
       private JTextField[] vipIP;
       private JTextField[] scanIP;
       private JTextField[] dnsServers;
       private JTextField domainName;
       private JTextField scanName;

       private JTextField net0Mask;
       private JTextField net0gateWay;

       public BasicNetworkInfo(Params params) {
           super(panel, "Network Information");
           this.params = params;
           init();
       }

       private void init() {
           panel.removeAll();
           panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442,
                                                                      300)));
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
           dnsServers = new JTextField[3];
           dnsServers[0] = new JTextField();
           dnsServers[1] = new JTextField();
           dnsServers[2] = new JTextField();
           domainName = new JTextField();
           scanName = new JTextField();
           net0Mask = new JTextField();
           net0gateWay = new JTextField();
           
           // The loop runs to 3 for the DNS fields, and the two-element arrays are guarded by i<2.
           // Accessible names use the zero-based index (e.g. "HostName-0" for node 1), while error
           // messages count from 1.
           for(int i=0 ; i<3 ; i++) {
               if(i<2) {
                net0Hostname[i].getAccessibleContext().setAccessibleName("HostName-"+i);
                net0IP[i].getAccessibleContext().setAccessibleName("Public IP-"+i);
                vipName[i].getAccessibleContext().setAccessibleName("VIPName-"+i);
                vipIP[i].getAccessibleContext().setAccessibleName("VIP-"+i);
                scanIP[i].getAccessibleContext().setAccessibleName("SCAN IP-"+i);
               }
               dnsServers[i].getAccessibleContext().setAccessibleName("DNS Server IP-"+i);
           }
           
               domainName.getAccessibleContext().setAccessibleName("DomainName");
               scanName.getAccessibleContext().setAccessibleName("scanName");
               net0Mask.getAccessibleContext().setAccessibleName("Public Mask");
               net0gateWay.getAccessibleContext().setAccessibleName("GateWay");
           
           // Children of panel1 are positioned relative to panel1, which itself is placed at
           // (5,90) on the main panel.
           panel1 = new JPanel(new ModifiedGraphPaperLayout(new Dimension(442,200)));
           panel1.setBorder(new LineBorder(Color.GRAY));
           panel.add(new JLabel("Domain Name:"), new Rectangle(10, 20, 100, 20));
           panel.add(domainName,new Rectangle(120,20,160,20));
           panel.add(new JLabel("DNS Servers:"), new Rectangle(10, 50, 100, 20));
           panel.add(dnsServers[0],new Rectangle(120,50,90,20));
           panel.add(dnsServers[1],new Rectangle(220,50,90,20));
           panel.add(dnsServers[2],new Rectangle(320,50,90,20));
           panel1.add(new JLabel("Node1-Name"), new Rectangle(70, 10, 80, 20));
           panel1.add(new JLabel("Node1-IP"), new Rectangle(150, 10, 90, 20));
           panel1.add(new JLabel("Node2-Name"), new Rectangle(250, 10, 80, 20));
           panel1.add(new JLabel("Node2-IP"), new Rectangle(330, 10, 90, 20));
           panel1.add(new JLabel("Public"), new Rectangle(10, 40, 50, 20));
           panel1.add(net0Hostname[0], new Rectangle(70, 40, 70, 20));
           panel1.add(net0IP[0],new Rectangle(150,40,90,20));
           panel1.add(net0Hostname[1], new Rectangle(250, 40, 70, 20));
           panel1.add(net0IP[1],new Rectangle(330,40,90,20));
           panel1.add(new JLabel("VIP"), new Rectangle(10, 70, 50, 20));
           panel1.add(vipName[0],new Rectangle(70,70,70,20));
           panel1.add(vipIP[0],new Rectangle(150,70,90,20));
           panel1.add(vipName[1],new Rectangle(250,70,70,20));
           panel1.add(vipIP[1],new Rectangle(330,70,90,20));
           panel1.add(new JLabel("SCAN"),new Rectangle(10,110,50,20));
           panel1.add(new JLabel("Addresses"),new Rectangle(160,110,60,20));
           panel1.add(scanName,new Rectangle(70,110,80,20));
           panel1.add(scanIP[0], new Rectangle(230, 110, 90, 20));
           panel1.add(scanIP[1], new Rectangle(330, 110, 90, 20));
           panel1.add(new JLabel("Netmask"),new Rectangle(10,140,50,20));
           panel1.add(net0Mask,new Rectangle(70,140,90,20));
           panel1.add(new JLabel("Gateway"),new Rectangle(170,140,50,20));
           panel1.add(net0gateWay,new Rectangle(230,140,90,20));
           panel.add(panel1 , new Rectangle(5,90,430,200));
           
           // Only node 1's IP and the mask drive auto-fill. Enter (action) and leaving the field
           // (focus) both trigger the same work.
           net0IP[0].addActionListener(this);
           net0IP[0].addFocusListener(this);
           net0Mask.addActionListener(this);
           net0Mask.addFocusListener(this);
       }

       private boolean isValidData() {
           // Collects every failure before showing any, so the user sees all invalid fields at
           // once.
           errs = new ValidationErrors();
           // Domain name is optional, and an empty field skips the check.
           if(!domainName.getText().isEmpty() &&  !utils.isValidDomainName(domainName.getText()))
             errs.addError("Invalid Domain Name");

           for(int i=0; i< 2; i++)
                if(!utils.isValidHostName(net0Hostname[i].getText()))
                	errs.addError("Invalid Public HostName"+(i+1));
           
           for(int i=0; i< 2; i++)
               if(!utils.isValidIP(net0IP[i].getText()))
               	errs.addError("Invalid Public IP"+(i+1));
           
           for(int i=0; i< 2; i++)
               if(!utils.isValidHostName(vipName[i].getText()))
               	errs.addError("Invalid VIP HostName"+(i+1));
           
           for(int i=0; i< 2; i++)
               if(!utils.isValidIP(vipIP[i].getText()))
               	errs.addError("Invalid VIP"+(i+1));
           
           if(!utils.isValidHostName(scanName.getText()))
             	errs.addError("Invalid SCAN Name");
           
           // the second SCAN IP is only used with DNS
           for(int i=0; i< 2; i++)
        	   if(!params.getisDNSUsed() && i==1)
        		   continue;
        	   else
        		   if(!utils.isValidIP(scanIP[i].getText()))
        			   errs.addError("Invalid SCAN IP"+(i+1));
           
           if(!utils.isValidMask(net0Mask.getText()))
        		   errs.addError("Invalid Public NetMask");
           
           if(!utils.isValidIP(net0gateWay.getText()))
           	  errs.addError("Invalid Public Gateway");
           
           if(params.getisDNSUsed())
	           for(int i=0; i< 3; i++) {
	        	   if((i==0 || !dnsServers[i].getText().isEmpty()) && !utils.isValidIP(dnsServers[i].getText()))
	        		   errs.addError("Invalid DNS Server IP"+(i+1));
	           }
           
           if(errs.hasErrors()) {
               errs.displayErrors();
               return false;
           }

           return true;
       }

       public void wizardSelectionChanged(WizardEvent wizardEvent) {
          if (this == wizardEvent.getPage()) {
	           String[] vals;
        	   // With a preloaded configuration, the auto-fill listeners are removed so that later
        	   // edits to node 1's IP or the mask do not overwrite the loaded addresses. Nothing
        	   // in this class adds them back.
        	   if(params.isIsPreloadedConfig()) {
        		   net0IP[0].removeActionListener(this);
        		   net0IP[0].removeFocusListener(this);
        		   net0Mask.removeActionListener(this);
        		   net0Mask.removeFocusListener(this);
        	   }
	           // splitInArray must give at least two elements here, since both indexes are read.
	           // Index 0 goes to node 1.
	           vals = params.splitInArray(params.getNetName(0));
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
	           if(params.getisDNSUsed()) {
	        	   // enableOrDisableSCANIP2 clears the field, so it has to run before the text is
	        	   // set or the loaded value would be wiped.
	        	   enableOrDisableSCANIP2(true);
	               vals = params.splitInArray(params.getScanIP());
	               scanIP[0].setText(vals[0]);
	               scanIP[1].setText(vals[1]);
	           }
	           else {
	        	   enableOrDisableSCANIP2(false);
	               // Without DNS, only one SCAN address is loaded, and the second field stays
	               // empty and disabled.
	               scanIP[0].setText(params.splitInArray1(params.getScanIP()));
	           }
	           net0Mask.setText(params.getMask(0));
	           net0gateWay.setText(params.getGateway(0));
	           domainName.setText(params.getDomainName());	           
	           if(params.getisDNSUsed()) {
	        	   // Same order as for SCAN: enabling clears the three fields, then splitInArray3
	        	   // supplies three values to fill them.
	        	   enableOrDisableDNS(true);
		           vals = params.splitInArray3(params.getDNS());
		           dnsServers[0].setText(vals[0]);
		           dnsServers[1].setText(vals[1]);
		           dnsServers[2].setText(vals[2]);
	           } else {
	        	   // Without DNS, the fields are emptied and disabled, and wizardValidatePage then
	        	   // leaves the DNS value in Params untouched.
	        	   enableOrDisableDNS(false);
	           }
	           HelpUtils.setHelpID(getParent(), "typcmt_networkaddresseses");
           }
       }

       public void wizardApplyState(WizardEvent wizardEvent) {
       }

       public void wizardCanceled(WizardEvent wizardEvent) {
       }

       public void wizardFinished(WizardEvent wizardEvent) {
       }

	    public void wizardValidatePage(WizardEvent wizardEvent) {
	  		// Network-specific values are stored under index 0, the only network this page edits.
	  		// Both SCAN IPs are stored even without DNS; the second is then the empty text left by
	  		// enableOrDisableSCANIP2.
	  		if (isValidData()) {
	  			//setup all fields
	  			if(params.getisDNSUsed())
	  				params.setDNS(new String[]{dnsServers[0].getText(),dnsServers[1].getText(),dnsServers[2].getText()});
	  			params.setDomainName(domainName.getText());	  			
	  			params.setGateway(net0gateWay.getText(), 0);
	  			params.setMask(net0Mask.getText(), 0);
	  			params.setScanIP(new String[]{scanIP[0].getText(),scanIP[1].getText()});
	  			params.setScanName(scanName.getText());
	  			params.setVIPName(new String[]{vipName[0].getText(),vipName[1].getText()});
	  			params.setVIP(new String[]{vipIP[0].getText(),vipIP[1].getText()});
	  			params.setNetName(new String[]{net0Hostname[0].getText(),net0Hostname[1].getText()},0);
	   			params.setNetIP(new String[]{net0IP[0].getText(),net0IP[1].getText()},0);
	   			
	  		} else {
	                ((Cancelable)wizardEvent).cancel();
	            }
	    }

		/**
		 * Each address is the one after the previous, in screen order: node 2 IP, VIP 1, VIP 2,
		 * SCAN 1 and, when DNS is used, SCAN 2. It overwrites whatever those fields held.
		 */
		public void fillnet0IPs() {
			// Skipped when node 1's IP is empty, and both callers also require a valid IP. Each
			// address is computed from the field just written, so these statements must keep this
			// order.
			if(!net0IP[0].getText().isEmpty()) {
			net0IP[1].setText(params.nextIP(net0IP[0].getText()));
			vipIP[0].setText(params.nextIP(net0IP[1].getText())); 
			vipIP[1].setText(params.nextIP(vipIP[0].getText()));
			scanIP[0].setText(params.nextIP(vipIP[1].getText()));
			if(params.getisDNSUsed())
				scanIP[1].setText(params.nextIP(scanIP[0].getText()));
			}
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Enter in node 1's IP auto-fills only for a valid address. Enter in a non-empty mask
			// recomputes the gateway from node 1's IP and the mask, and that IP is not checked
			// here.
			if(e.getSource() == net0IP[0] && utils.isValidIP(net0IP[0].getText()))
				fillnet0IPs();
			if(e.getSource() == net0Mask && !net0Mask.getText().isEmpty())
				net0gateWay.setText(params.calcGW(net0IP[0].getText() , net0Mask.getText()));
		}

		@Override
		public void focusGained(FocusEvent e) {
			//nothing
		}

		@Override
		public void focusLost(FocusEvent e) {
			// Same work as actionPerformed, so tabbing away has the same effect as pressing Enter.
			if(e.getSource() == net0IP[0] && utils.isValidIP(net0IP[0].getText()))
				fillnet0IPs();
			if(e.getSource() == net0Mask && !net0Mask.getText().isEmpty())
				net0gateWay.setText(params.calcGW(net0IP[0].getText() , net0Mask.getText()));
		}

		/**
		 * Clears all three DNS fields whether enabling or disabling, so callers must set any text
		 * afterwards.
		 */
		private void enableOrDisableDNS(boolean isEnabled) {
			for(int i=0 ; i<3; i++) {
				dnsServers[i].setText("");
				dnsServers[i].setEnabled(isEnabled);
			}			
		}
		
		/**
		 * Affects only the second SCAN IP. The first is never disabled by this class.
		 */
		private void enableOrDisableSCANIP2(boolean isEnabled) {
				scanIP[1].setText("");
				scanIP[1].setEnabled(isEnabled);
		}
		
}
