/*
 * Wizard page that collects a database name, a size class and a language. It loads them from
 * Params when the page is shown and writes them back when the page is validated. init lays out the
 * fields on the shared static panel, and wizardSelectionChanged fills them from Params.
 * wizardValidatePage runs isValidData; it stores all three values only if the name passes, and
 * otherwise cancels the event. The constructor calls init, so the fields exist before either event
 * handler runs.
 */
package oracle.onecommand.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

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

public class BasicDatabaseInfo   extends WizardPage
                                                        implements
                                                        WizardListener,
                                                        WizardValidateListener {
       /**
        * Static, so every instance of this page shares one panel; building a second instance
        * replaces the fields on it.
        */
       static JPanel panel = new JPanel();

       /**
        * Settings object that this page reads when it is shown and writes to after a successful
        * validation.
        */
       Params params ;
       /**
        * Rebuilt on every validation, so errors from an earlier attempt are not shown again.
        */
       ValidationErrors errs;
       private JTextField dbName;
       private JComboBox dbClass ;
       private JComboBox dbLanguage ;
 
       /**
        * Choices for the class box. The selected string itself is stored in Params, so these exact
        * spellings are the stored values.
        */
       static String[] dbClasslist = {"Very Small","Small", "Medium", "Large","Very Large"};
       /**
        * Each entry, code and padded name together (e.g. "fr    : French"), is the whole stored
        * value. A language held in Params must match an entry character for character to be
        * reselected.
        */
       static String[] dbLangList = {
               "en    : English", "fr    : French", "ar    : Arabic", "bn    : Bengali", 
               "pt_BR : Brazilian Portuguese", "bg    : Bulgarian", "fr_CA : Canadian French", "ca    : Catalan", 
               "hr    : Croatian", "cs    : Czech", "da    : Danish", "nl    : Dutch", "ar_EG : Egyptian", 
               "en_GB : English (United Kingdom)", "et    : Estonian", "fi    : Finnish", "de    : German", 
               "el    : Greek", "iw    : Hebrew", "hu    : Hungarian", "is    : Icelandic", "in    : Indonesian", 
               "it    : Italian", "ja    : Japanese", "ko    : Korean", "es    : Latin American", "lv    : Latvian", 
               "lt    : Lithuanian", "ms    : Malay", "es_MX : Mexican Spanish", "no    : Norwegian", "pl    : Polish", 
               "pt    : Portuguese", "ro    : Romanian", "ru    : Russian", "zh_CN : Simplified Chinese", "sk    : Slovak", 
               "sl    : Slovenian", "es_ES : Spanish", "sv    : Swedish", "th    : Thai", "zh_TW : Traditional Chinese", 
               "tr    : Turkish", "uk    : Ukrainian", "vi    : Vietnamese"}; 
       
       
       public BasicDatabaseInfo(Params params) {
           // The page is handed the shared static panel before init fills it.
           super(panel, "Database Information");
           this.params = params;
           init();
       }

       private void init() {
           // Clears whatever an earlier instance put on the shared panel so components do not pile
           // up.
           panel.removeAll();
           panel.setLayout(new ModifiedGraphPaperLayout(new Dimension(442,
                                                                      300)));
           panel.setBorder(new LineBorder(Color.GRAY));
           dbName = new JTextField();
           dbClass = new JComboBox(dbClasslist);
           dbLanguage = new JComboBox(dbLangList);
           // Defaults to "Small" (index 1). wizardSelectionChanged later replaces it with the
           // value from Params when that value is in the list.
           dbClass.setSelectedIndex(1);
           panel.add(new JLabel("Database Name:"), new Rectangle(10, 40, 160, 20));
           panel.add(dbName,new Rectangle(200,40,160,20));
           panel.add(new JLabel("Database Class:"), new Rectangle(10, 70, 160, 20));
           panel.add(dbClass,new Rectangle(200,70,160,20));
           panel.add(new JLabel("Database Language:"), new Rectangle(10, 100, 160, 20));
           panel.add(dbLanguage,new Rectangle(200,100,160,20));
       }
       
       
       
       
       private boolean isValidData() {
           errs = new ValidationErrors();
           // Only the name is checked, because class and language come from fixed lists.
           if(!utils.isValidDBName(dbName.getText()))
               errs.addError("Invalid Database Name. The database name must include only alphanumeric or # or _ characters");
           
           if(errs.hasErrors()) {
               errs.displayErrors();
               return false;
           }

           return true;
       }

    public void wizardSelectionChanged(WizardEvent wizardEvent) {
       // Events can name any page, so the fields are reloaded only when this page is the one
       // selected.
       if (this == wizardEvent.getPage()) {
           dbName.setText(params.splitInArray1(params.getDBName()));
           // On a non-editable combo box, setSelectedItem leaves the selection unchanged when the
           // item is not in the list. An unknown language or class therefore keeps the previous
           // choice.
           dbLanguage.setSelectedItem(params.getLanguage());
           dbClass.setSelectedItem(params.getDBClass());
           HelpUtils.setHelpID(getParent(), "typcmt_databaseinformation");
       }
    }

    public void wizardApplyState(WizardEvent wizardEvent) {
    }

    public void wizardCanceled(WizardEvent wizardEvent) {
    }

    public void wizardFinished(WizardEvent wizardEvent) {
    }

    public void wizardValidatePage(WizardEvent wizardEvent) {
        // All three values are written together or none are. On failure, the errors have already
        // been displayed and the event is cancelled.
        if (isValidData()) {
            params.setDBName(dbName.getText());
            params.setLanguage((String)dbLanguage.getSelectedItem());
            params.setDBClass((String)dbClass.getSelectedItem());
        }else {
           ((Cancelable)wizardEvent).cancel();
        }
    }
}
