/*
 * Runs a Swing setup wizard that collects appliance settings into one shared Params object.
 * Startup goes main, then initLog, then init, which builds the dialog, help, wizard and page
 * sequence in a fixed order before showing the dialog. A "config" first argument sets the static
 * isStandalone flag, and that flag picks one of two page sequences and the finish button label.
 * Both sequences are a welcome page and a Basic/Advanced choice page, then a dynamic sequencer
 * holding the Basic or Advanced pages, then a mode-specific tail. Every page shares the same
 * Params instance.
 */
package oracle.onecommand;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.imageCanvas.ImageCanvas;
import oracle.bali.ewt.validate.ValidationMessagePane;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.dWizard.ArraySequence;
import oracle.bali.ewt.wizard.dWizard.SequenceSeries2;
import oracle.bali.ewt.wizard.dWizard.WizardSequence2;
import oracle.help.Help;
import oracle.help.library.helpset.HelpSet;
import oracle.help.library.helpset.HelpSetParseException;
import oracle.onecommand.data.Params;
import oracle.onecommand.pages.ACFSInfo;
import oracle.onecommand.pages.ASRInfo;
import oracle.onecommand.pages.AdvDatabaseInfo;
import oracle.onecommand.pages.AdvGenericNetworkInfo;
import oracle.onecommand.pages.AdvNetworkInfo1;
import oracle.onecommand.pages.AdvNetworkInfo2;
import oracle.onecommand.pages.AdvanceSystemInfo;
import oracle.onecommand.pages.BasicAndAdvanced;
import oracle.onecommand.pages.BasicDatabaseInfo;
import oracle.onecommand.pages.BasicNetworkInfo;
import oracle.onecommand.pages.BasicSystemInfo;
import oracle.onecommand.pages.CustomWelcomePage;
import oracle.onecommand.pages.DynamicSequencer;
import oracle.onecommand.pages.EndPage;
import oracle.onecommand.pages.NetworkValidation;
import oracle.onecommand.pages.onecommandProgress;
import oracle.onecommand.pages.summaryInfo;
import oracle.onecommand.ui.CustomDWizard;

public class onecommand
{
  /**
   * Written to the log file once logging starts, so each log records which GUI build produced it.
   */
  private final static String version = "1.2";

  //Gui Components or Variables
  private WizardDialog wizardDialog;
  private CustomDWizard wizard;
  private Params params;
  private Image img;
  /**
   * The page methods build their own local sequence of this name, so setting the wizard's sequence
   * does not assign this field.
   */
  WizardSequence2 seq;
  /**
   * Holds the Basic and Advanced page sequences; the BasicAndAdvanced page receives this object,
   * so the user's choice on that page decides which flow follows it.
   */
  DynamicSequencer dseq;
  ValidationMessagePane messagePane;
  /**
   * Static because main sets it before any instance exists, and the instance methods read it later
   * to pick pages and button text.
   */
  private static boolean isStandalone = false;
  Help helperobject;

  /**
   * Stays null if initLog fails, which is why main checks it before closing.
   */
  private static FileHandler fhandler;
  public static Logger onecmdlog = Logger.getLogger("onecommandGuiLog");
  
  /**
   * The mode test is case-insensitive, so "config" or "CONFIG" both select config mode; any other
   * first argument, or none, selects the deploy flow.
   */
  public static void main(String[] args) 
  {
    //Init logging
    initLog();
    if(args.length > 0 && (args[0].equalsIgnoreCase("config")))
    {
      isStandalone = true;
      System.out.println("Running Oracle Appliance Manager in config mode");
      onecmdlog.info("Running Oracle Appliance Manager in config mode");
    }
    if (!isStandalone)
    {
      System.out.println("Running Oracle Appliance Manager");
      onecmdlog.info("Running Oracle Appliance Manager");
    } 
    // main closes the log and exits with status 0 only after init returns, and init traps its own
    // exceptions, so a failed launch also ends here with status 0 unless an InternalError already
    // exited with 1.
    new onecommand().init();
    // If initLog failed, fhandler is still null and there is no log to close.
    if (fhandler != null)
      fhandler.close();
    System.exit(0);
  }
  
  /**
   * Logs to a timestamped file in the temp folder.
   */
  public static void initLog()
  {
    try
    {
      // The name is the temp directory, then the platform separator, then "oak_" plus the current
      // epoch milliseconds, e.g. /tmp/oak_1700000000000.log, so each run gets its own file.
      File tmpDir = new File(System.getProperty("java.io.tmpdir"));
      String filename =
        tmpDir.getPath() + System.getProperty("file.separator") + "oak_" +
        System.currentTimeMillis() + ".log";
      fhandler = new FileHandler(filename);
      fhandler.setFormatter(new SimpleFormatter());
      // The file handler is added to the logger, not swapped in, so records still reach any
      // handlers inherited from parent loggers as well.
      onecmdlog.addHandler(fhandler);
      System.out.println("Log messages in " + filename);
      onecmdlog.info("OAK GUI version " +version);
    }
    catch (IOException ioe)
    {
      System.out.println("Unable to start logging");
      ioe.printStackTrace();
    }
  }
  
  /** 
   * This method sets the OLAF look and feel.  It is not guaranteed
   * to function; failures are logged, and the application exits
   * if no display is available.
   */
  public static void setOracleLookAndFeel() 
  {
    // The look and feel is set before any Swing component is created, so every component in the
    // wizard picks it up.
    try 
    {
      UIManager.setLookAndFeel (new oracle.bali.ewt.olaf2.OracleLookAndFeel());
      onecmdlog.info("Set OLAF");
    } 
    catch (Exception E) 
    {
      System.out.println("Invalid Look and Feel");
      onecmdlog.severe(E.getMessage());
      onecmdlog.warning("Stack "+Arrays.toString(E.getStackTrace()));
    } 
    catch (InternalError err) 
    {
      System.out.println("Error in launching application, maybe DISPLAY is not set");
      onecmdlog.severe(err.getMessage());
      onecmdlog.warning("Stack "+Arrays.toString(err.getStackTrace()));
      System.exit(1);
    }
  }
  
  //This is our init function
  public void init()
  {
    try
    {
      setOracleLookAndFeel();
      params = new Params();
      addHelp();
      wizardDialog = new WizardDialog(null);
      wizardDialog.setTitle ("Oracle Appliance Manager");
      addWizard();
      addWizardPages();
      // Hands control to the dialog; main closes the log and exits once this call returns.
      wizardDialog.runDialog();
    }
    catch(Exception E)
    {
      System.err.println("Error in launching application " + E.getMessage());
      onecmdlog.severe(E.getMessage());
      onecmdlog.warning("Stack "+Arrays.toString(E.getStackTrace()));
    }
    catch (InternalError err) 
    {
      System.err.println("Error in launching application, maybe DISPLAY is not set " + err.getMessage());
      onecmdlog.severe(err.getMessage());
      onecmdlog.warning("Stack "+Arrays.toString(err.getStackTrace()));
      System.exit(1);
    }
  }
  
  /**
   * Help is still built when the browser class or help set fails to load, so addWizard always gets
   * a non-null help provider; only the content may be missing.
   */
  public void addHelp()
  {
    Class htmlBrowserClass = null;
    try
    {
      // The browser class is looked up by name at runtime, so a missing class falls back to null,
      // not a startup failure.
      htmlBrowserClass = Class.forName("oracle.help.htmlBrowser.ICEBrowser");
    }
    catch(Exception e)
    {
      htmlBrowserClass = null;
      System.err.println("ChoiceDemo : Failed to load ICEBrowser");
    }
    helperobject = new Help(htmlBrowserClass, false, false, false);
    try
    {
      // The help set path is resolved as a resource relative to this class's package.
      HelpSet myhelp = new HelpSet(oracle.onecommand.onecommand.class, "help/cmthelp.hs");
      helperobject.addBook(myhelp);
      onecmdlog.info("Added help pages");
    }
    catch(HelpSetParseException e)
    {
      onecmdlog.severe("failed to load the helpset");
      onecmdlog.warning("Stackc "+Arrays.toString(e.getStackTrace()));
    }
    catch(Exception e)
    {
      onecmdlog.warning("Failed to helpset object"+Arrays.toString(e.getStackTrace()));
    }
    
  }

  /**
   * Wraps the image in a white panel so any space around the image shows white.
   */
  private Component createBillboard()
  {
    String image = "/oracle/onecommand/Images/comet_db.jpg";
    ImageCanvas canvas =
      new ImageCanvas(ImageUtils.getImageResource(onecommand.class, image));

    JPanel p = new JPanel (new BorderLayout());
    p.setBackground (Color.white);
    p.add (canvas, BorderLayout.CENTER);

    return p;
  }
  
  private void addWizard()
  {
    wizard = new CustomDWizard();
    // The message pane gets an empty panel with a one-pixel gray border.
    messagePane = new ValidationMessagePane();
    wizardDialog.setWizard (wizard);
    JPanel p = new JPanel();
    p.setBorder(new LineBorder(Color.GRAY,1));
    messagePane.add(p);
    wizard.setLogoImage (ImageUtils.getImageResource
    (oracle.onecommand.onecommand.class, "/oracle/onecommand/Images/db320x60.jpg"));
    wizard.setRoadmapVisible ( true );
    // Links the wizard's help requests to the Help object built in addHelp, so addHelp must run
    // first.
    HelpUtils.setHelpProvider( wizard, helperobject );
    
    // Deploy mode labels the finish button "Install" with mnemonic I; config mode uses "Finish"
    // with F.
    if (!isStandalone)
    {
      wizard.setFinishText("Install");
      wizard.setFinishMnemonic('I');
    }
    else
    {
      wizard.setFinishText("Finish");
      wizard.setFinishMnemonic('F');
    }
    onecmdlog.info("Wizard created");
  }


  /**
   * Config flow: welcome and choice, then three Basic or seven Advanced pages, then network
   * validation and summary. There are no progress or end pages, so finishing does not run an
   * install step.
   */
  private void addWizardPagesstandalone() 
  {
    WizardPage[] advancedPages = new WizardPage[7];
    advancedPages[0] = new AdvanceSystemInfo(params);
    advancedPages[1] = new AdvGenericNetworkInfo(params);
    advancedPages[2] = new AdvNetworkInfo1(params);
    advancedPages[3] = new AdvNetworkInfo2(params);
    advancedPages[4] = new AdvDatabaseInfo(params);
    advancedPages[5] = new ASRInfo(params);
    advancedPages[6] = new ACFSInfo(params);

    //Basic flow
    WizardPage[] basicPages = new WizardPage[3];
    basicPages[0] = new BasicSystemInfo(params);
    basicPages[1] = new BasicNetworkInfo(params);
    basicPages[2] = new BasicDatabaseInfo(params);
    WizardSequence2 seq2 = new ArraySequence(basicPages);
    WizardSequence2 seq3 = new ArraySequence(advancedPages);
    // Sequencer choosing between the Basic and Advanced flows
    dseq = new DynamicSequencer( new WizardSequence2[] { seq2, seq3 });
    WizardPage[] pages = new WizardPage[2];
    pages[0] = new CustomWelcomePage(params);
    pages[1] = new BasicAndAdvanced(params,dseq);
    // Marks the choice page as the branch point, so what follows it depends on the dseq choice,
    // not on a fixed list.
    pages[1].setBranching(true);
    WizardSequence2 seq1 = new ArraySequence(pages);
    // Last sequence (Network validation and Summary screens)
    WizardPage[] endPage = new WizardPage[2];
    endPage[0] = new NetworkValidation(params);
    // The summary page is told the mode, so it can act differently in config and deploy flows.
    endPage[1] = new summaryInfo(params,isStandalone);
    WizardSequence2 seq4 = new ArraySequence(endPage);
    //SequenceSeries for all the other sequences - seq1 means welcome and Basic/Advanced
    SequenceSeries2 seq = new SequenceSeries2(new WizardSequence2[] { seq1, dseq, seq4 });
    wizard.setSequence(seq);
    // Every page, on both branches, listens to wizard events, whichever branch the user takes.
    wizard.addWizardListener((CustomWelcomePage)pages[0]);
    wizard.addWizardListener((BasicAndAdvanced)pages[1]);
    wizard.addWizardListener((BasicSystemInfo)basicPages[0]);
    wizard.addWizardListener((BasicNetworkInfo)basicPages[1]);
    wizard.addWizardListener((BasicDatabaseInfo)basicPages[2]);
    wizard.addWizardListener((AdvanceSystemInfo)advancedPages[0]);
    wizard.addWizardListener((AdvGenericNetworkInfo)advancedPages[1]);
    wizard.addWizardListener((AdvNetworkInfo1)advancedPages[2]);
    wizard.addWizardListener((AdvNetworkInfo2)advancedPages[3]);
    wizard.addWizardListener((AdvDatabaseInfo)advancedPages[4]);
    wizard.addWizardListener((ASRInfo)advancedPages[5]);
    wizard.addWizardListener((ACFSInfo)advancedPages[6]);
    wizard.addWizardListener((NetworkValidation)endPage[0]);
    wizard.addWizardListener((summaryInfo)endPage[1]);
    // Every page except the welcome page listens for its own validation events, so each one checks
    // its own input before the wizard moves on.
    pages[1].addWizardValidateListener((BasicAndAdvanced)pages[1]);
    basicPages[0].addWizardValidateListener((BasicSystemInfo)basicPages[0]);
    basicPages[1].addWizardValidateListener((BasicNetworkInfo)basicPages[1]);
    basicPages[2].addWizardValidateListener((BasicDatabaseInfo)basicPages[2]);
    advancedPages[0].addWizardValidateListener((AdvanceSystemInfo)advancedPages[0]);
    advancedPages[1].addWizardValidateListener((AdvGenericNetworkInfo)advancedPages[1]);
    advancedPages[2].addWizardValidateListener((AdvNetworkInfo1)advancedPages[2]);
    advancedPages[3].addWizardValidateListener((AdvNetworkInfo2)advancedPages[3]);
    advancedPages[4].addWizardValidateListener((AdvDatabaseInfo)advancedPages[4]);
    advancedPages[5].addWizardValidateListener((ASRInfo)advancedPages[5]);
    advancedPages[6].addWizardValidateListener((ACFSInfo)advancedPages[6]);
    endPage[0].addWizardValidateListener((NetworkValidation)endPage[0]);
    endPage[1].addWizardValidateListener((summaryInfo)endPage[1]);
    onecmdlog.info("Config Wizard pages added");
  }
  
  /**
   * Deploy flow: same opening and branch pages as config mode, but the tail is summary, progress
   * and end pages, and no network validation page.
   */
  private void addWizardPagesDeploy() 
  {
    // Kept in a local as well as in the array; both refer to the same page object.
    ASRInfo asrpage = new ASRInfo(params);
    WizardPage[] advancedPages = new WizardPage[7];
    advancedPages[0] = new AdvanceSystemInfo(params);
    advancedPages[1] = new AdvGenericNetworkInfo(params);
    advancedPages[2] = new AdvNetworkInfo1(params);
    advancedPages[3] = new AdvNetworkInfo2(params);
    advancedPages[4] = new AdvDatabaseInfo(params);
    advancedPages[5] = asrpage;
    advancedPages[6] = new ACFSInfo(params);

    //Basic flow
    WizardPage[] basicPages = new WizardPage[3];
    basicPages[0] = new BasicSystemInfo(params);
    basicPages[1] = new BasicNetworkInfo(params);
    basicPages[2] = new BasicDatabaseInfo(params);
    WizardSequence2 seq2 = new ArraySequence(basicPages);
    WizardSequence2 seq3 = new ArraySequence(advancedPages);
    // Sequencer choosing between the Basic and Advanced flows
    dseq = new DynamicSequencer( new WizardSequence2[] { seq2, seq3 });
    WizardPage[] pages = new WizardPage[2];
    pages[0] = new CustomWelcomePage(params);
    pages[1] = new BasicAndAdvanced(params,dseq);
    pages[1].setBranching(true);
    WizardSequence2 seq1 = new ArraySequence(pages);
    // Last sequence (Summary, progress and end screens)
    WizardPage[] endPage = new WizardPage[3];
    endPage[0] = new summaryInfo(params,isStandalone);
    endPage[1] = new onecommandProgress(params);
    endPage[2] = new EndPage(params);
    WizardSequence2 seq4 = new ArraySequence(endPage);

    // Tells the wizard which tail pages are the progress and end-of-process pages, so it can treat
    // them apart from the input pages.
    wizard.setProgressWizardPage(endPage[1]);
    wizard.setEndOfProcessWizardPage(endPage[2]);
    //SequenceSeries for all the other sequences - seq1 means welcome and Basic/Advanced
    SequenceSeries2 seq = new SequenceSeries2(new WizardSequence2[] { seq1, dseq, seq4 });
    wizard.setSequence(seq);
    wizard.addWizardListener((CustomWelcomePage)pages[0]);
    wizard.addWizardListener((BasicAndAdvanced)pages[1]);
    wizard.addWizardListener((BasicSystemInfo)basicPages[0]);
    wizard.addWizardListener((BasicNetworkInfo)basicPages[1]);
    wizard.addWizardListener((BasicDatabaseInfo)basicPages[2]);
    wizard.addWizardListener((AdvanceSystemInfo)advancedPages[0]);
    wizard.addWizardListener((AdvGenericNetworkInfo)advancedPages[1]);
    wizard.addWizardListener((AdvNetworkInfo1)advancedPages[2]);
    wizard.addWizardListener((AdvNetworkInfo2)advancedPages[3]);
    wizard.addWizardListener((AdvDatabaseInfo)advancedPages[4]);
    wizard.addWizardListener((ASRInfo)advancedPages[5]);
    wizard.addWizardListener((ACFSInfo)advancedPages[6]);
    wizard.addWizardListener((summaryInfo)endPage[0]);
    wizard.addWizardListener((onecommandProgress)endPage[1]);
    wizard.addWizardListener((EndPage)endPage[2]);
    pages[1].addWizardValidateListener((BasicAndAdvanced)pages[1]);
    basicPages[0].addWizardValidateListener((BasicSystemInfo)basicPages[0]);
    basicPages[1].addWizardValidateListener((BasicNetworkInfo)basicPages[1]);
    basicPages[2].addWizardValidateListener((BasicDatabaseInfo)basicPages[2]);
    advancedPages[0].addWizardValidateListener((AdvanceSystemInfo)advancedPages[0]);
    advancedPages[1].addWizardValidateListener((AdvGenericNetworkInfo)advancedPages[1]);
    advancedPages[2].addWizardValidateListener((AdvNetworkInfo1)advancedPages[2]);
    advancedPages[3].addWizardValidateListener((AdvNetworkInfo2)advancedPages[3]);
    advancedPages[4].addWizardValidateListener((AdvDatabaseInfo)advancedPages[4]);
    advancedPages[5].addWizardValidateListener((ASRInfo)advancedPages[5]);
    advancedPages[6].addWizardValidateListener((ACFSInfo)advancedPages[6]);
    // In this flow the progress and end pages get wizard events but no validation listener; only
    // the summary page in the tail validates.
    endPage[0].addWizardValidateListener((summaryInfo)endPage[0]);
    onecmdlog.info("Deploy Wizard pages added");
  }

  /**
   * Must run after addWizard, since both page builders call methods on the wizard field.
   */
  private void addWizardPages()
  {
    if(isStandalone)
      addWizardPagesstandalone();
    else
      addWizardPagesDeploy();
  }
  
  /**
   * Loads the image resource on every call and also keeps the latest result in the img field.
   */
  private Image getImage()
  {
    img = ImageUtils.getImageResource (onecommand.class, 
                    "/oracle/onecommand/Images/right_side_only_db.jpg") ;
    return img;
  }

}
