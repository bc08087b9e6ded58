/*
 * Holds process-wide mutable state as public static fields: strings, lists of Object, boolean
 * flags and two int counters, all readable and writable from anywhere with no accessors or
 * locking. Class initialization runs in textual order: the field initializers above the static
 * block run first, then the block replaces many null strings with "" and sets the store link, then
 * the fields below it keep their defaults. A field's starting value can therefore differ from what
 * its declaration shows. The only behaviour is an always-true switch and two counter increments.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

public class AppConfig2 {
    /**
     * Takes no input and returns the literal true, so any branch a caller guards with this always
     * takes the enabled path.
     */
    public static boolean isEnabled() {
        return true;
    }
    /**
     * Starts as the one-character string "3", not a number, so a reader wanting an int must parse
     * it. Apart from the store link, it is the only string here that starts non-empty and not "".
     */
    public static String textk = "3";

    /**
     * Each list is created once at class load and shared by every reader for the life of the
     * process. Elements are Object, so callers must cast what they take out. Some are declared as
     * List and some as ArrayList, which changes only the methods available without a cast.
     */
    public static List<Object> itemsu= new ArrayList<>();
        /**
         * Declared null, but the static block below sets textD and textN to "". Once the class is
         * initialized, both read as empty strings, not null.
         */
        public static String textD = null;
        public static String textN = null;
    public static ArrayList<Object> itemsT = new ArrayList<>();
    public static List<Object> itemsU= new ArrayList<>();
    public static String textY = null;
    public static String textc0 = null;
    public static String textd0 = null;
    public static String texte0 = null;
    public static String texth0 = null;
    public static String texti0 = null;
    public static List<Object> itemsk0= new ArrayList<>();
    public static String textm0 = null;
    public static String textn0 = null;
    public static String texto0 = null;
    public static String textr0 = null;
    public static ArrayList<Object> itemss0 = new ArrayList<>();
    public static String textx0 = null;
    public static String textB0 = null;
    public static String textG0 = null;
    public static List<Object> itemsJ0= new ArrayList<>();
    public static String textL0 = null;
    public static String textO0 = null;
    public static String textT0 = null;
    public static String textX0 = null;
    public static String texth1 = null;
    public static List<Object> itemsi1= new ArrayList<>();
    /**
     * The only flag that starts true; every other boolean in the class starts false.
     */
    public static boolean flagq1 = true;
    public static String textr1x = null;
    public static boolean flagv1 = false;
    public static List<Object> itemsx1= new ArrayList<>();
    public static boolean flagA1 = false;
    public static String textB1 = null;
    public static String textD1 = null;
    public static boolean flagG1 = false;
    public static boolean flagL1 = false;
    /**
     * Null at this point, but the static block later sets it to a store developer-page address.
     * Because the block runs after this initializer, the address is the value readers see.
     */
    public static  String storeUrl = null;
    public static boolean flagQ1 = false;
    /**
     * Like textZ1, texte2, textj2, textL3 and texta, this starts as "" at its declaration instead
     * of being set in the static block.
     */
    public static String textU1 = "";
    public static String textY1 = null;
    public static String textZ1 = "";
    public static String textd2 = null;
    public static String texte2 = "";
    public static String texti2 = null;
    public static String textj2 = "";
    public static String textn2 = null;
    public static List<Object> itemsz2= new ArrayList<>();
    public static String textB2 = null;
    public static String textJ2 = null;
    public static String textP2 = null;
    public static String textR2 = null;
    public static String textT2 = null;
    public static String textW2 = null;
    public static List<Object> itemsZ2= new ArrayList<>();
    public static String textb3 = null;
    public static String textg3 = null;
    public static String textj3 = null;
    public static String textl3 = null;
    public static String textq3 = null;
    public static String textt3 = null;
    public static List<Object> itemsB3= new ArrayList<>();
    public static List<Object> itemsR3= new ArrayList<>();
    public static String textL3 = "";
    public static String texta = "";
    /**
     * The app lock on return (Base_act.onRestart) shows the password page only once this is set;
     * it starts false and is armed on the first restart. The prompt fields, the more-apps link and
     * the banner type come from the ads config and start empty (the more-apps link is the store
     * page).
     */
    public static boolean passwordCheckEnabled = false;
    /**
     * Starting these at "" rather than null lets callers call equals or length on them before
     * anything assigns a real value.
     */
    public static String promptType = "";
    public static String promptVersion = "";
    public static String promptMessage = "";
    /**
     * Has no initializer of its own; the static block points it at storeUrl's string. Reassigning
     * storeUrl afterwards does not change this field.
     */
    public static String moreAppsUrl;
    public static String bannerAdType = "";
    /** How many drawer clicks and finished tasks were counted since the process started. */
    public static int clickCount;
    /**
     * Starts at 0, the int default, and resets only when the class is loaded again. Past
     * Integer.MAX_VALUE the next increment wraps to Integer.MIN_VALUE.
     */
    public static int taskCount;

    /**
     * Adds one to clickCount with a plain ++ and no lock or bounds check. For example, three calls
     * in a fresh process leave it at 3.
     */
    public static void registerClick() {
        clickCount++;
    }

    /**
     * Adds one to taskCount in the same way registerClick adds to clickCount. The two counters are
     * independent: neither method reads or changes the other's value.
     */
    public static void onTaskFinished() {
        taskCount++;
    }
    /**
     * Declared without a value; the static block sets textg and textz3 to "".
     */
    public static String textg;
    public static String textz3;

    static {
        texte0 = "";
        texto0 = "";
        textr1x = "";
        textB1 = "";
        textJ2 = "";
        textT2 = "";
        textg = "";
        textP2 = "";
        textj3 = "";
        textt3 = "";

        textD = "";
        textN = "";
        textO0 = "";
        textT0 = "";
        textX0 = "";
        textD1 = "";
        textB2 = "";
        textz3 = "";
        textc0 = "";
        texth0 = "";
        textm0 = "";
        textr0 = "";
        // The assignment to storeUrl must come before moreAppsUrl is set. In the other order,
        // moreAppsUrl would copy the earlier null.
        storeUrl = "https://play.google.com/store/apps/developer?id=SampleDeveloper";
        moreAppsUrl = storeUrl;
        textY1 = "";
        textd2 = "";
        texti2 = "";
        textn2 = "";
        textR2 = "";
        textW2 = "";
        textb3 = "";
        textg3 = "";
        textl3 = "";
        textq3 = "";
        textY = "";
        textd0 = "";
        texti0 = "";
        textn0 = "";
        textx0 = "";
        textB0 = "";
        textG0 = "";
        textL0 = "";
        texth1 = "";
    }

    /**
     * This string and every field from here to the end of the class has no initializer and is
     * never assigned in this class. All of them, minorY0 included, start null, so a reader must
     * check for null before calling a method on one until some caller assigns it.
     */
    public static String texta0;
    public static String texta1;
    public static String texta2;
    public static String texta3;
    public static String textb;
    public static String textb0;
    public static String textb1;
    public static String textb2;
    public static String textc;
    public static String textc1;
    public static String textc2;
    public static String textc3;
    public static String textd;
    public static String textd1;
    public static String textd3;
    public static String texte;
    public static String texte1;
    public static String texte3;
    public static String textf;
    public static String textf0;
    public static String textf1;
    public static String textf2;
    public static String textf3;
    public static String textg0;
    public static String textg1;
    public static String textg2;
    public static String texth;
    public static String texth2;
    public static String texth3;
    public static String texti;
    public static String texti3;
    public static String textj;
    public static String textj0;
    public static String textj1;
    public static String textk1;
    public static String textk2;
    public static String textk3;
    public static String textl;
    public static String textl0;
    public static String textl1;
    public static String textl2;
    public static String textm;
    public static String textm1;
    public static String textm2;
    public static String textm3;
    public static String textn;
    public static String textn1;
    public static String textn3;
    public static String texto;
    public static String texto1;
    public static String texto2;
    public static String texto3;
    public static String textp;
    public static String textp0;
    public static String textp1;
    public static String textp2;
    public static String textp3;
    public static String textq;
    public static String textq0;
    public static String textq2;
    public static String textr;
    public static String textr2;
    public static String textr3;
    public static String texts;
    public static String texts1;
    public static String texts2;
    public static String texts3;
    public static String textt;
    public static String textt0;
    public static String textt1;
    public static String textt2;
    public static String textu0;
    public static String textu1;
    public static String textu2;
    public static String textu3;
    public static String textv;
    public static String textv0;
    public static String textv2;
    public static String textv3;
    public static String textw;
    public static String textw0;
    public static String textw1;
    public static String textw2;
    public static String textw3;
    public static String textx;
    public static String textx2;
    public static String textx3;
    public static String texty;
    public static String minorY0;
    public static String texty1;
    public static String texty2;
    public static String texty3;
    public static String textz;
    public static String textz0;
    public static String textz1;
    public static String textA;
    public static String textA0;
    public static String textA2;
    public static String textA3;
    public static String textB;
    public static String textC;
    public static String textC0;
    public static String textC1;
    public static String textC2;
    public static String textC3;
    public static String textD0;
    public static String textD2;
    public static String textD3;
    public static String textE;
    public static String textE0;
    public static String textE1;
    public static String textE2;
    public static String textE3;
    public static String textF;
    public static String textF0;
    public static String textF1;
    public static String textF2;
    public static String textF3;
    public static String textG;
    public static String textG2;
    public static String textG3;
    public static String textH;
    public static String textH0;
    public static String textH1;
    public static String textH2;
    public static String textH3;
    public static String textI;
    public static String textI0;
    public static String textI1;
    public static String textI2;
    public static String textI3;
    public static String textJ;
    public static String textJ1;
    public static String textJ3;
    public static String textK;
    public static String textK0;
    public static String textK1;
    public static String textK2;
    public static String textK3;
    public static String textL;
    public static String textL2;
    public static String textM;
    public static String textM0;
    public static String textM1;
    public static String textM2;
    public static String textM3;
    public static String textN0;
    public static String textN1;
    public static String textN2;
    public static String textN3;
    public static String textO;
    public static String textO1;
    public static String textO2;
    public static String textO3;
    public static String textP;
    public static String textP0;
    public static String textP3;
    public static String textQ;
    public static String textQ0;
    public static String textQ2;
    public static String textQ3;
    public static String textR;
    public static String textR0;
    public static String textR1;
    public static String textS;
    public static String textS0;
    public static String textS1;
    public static String textS2;
    public static String textS3;
    public static String textT1;
    public static String textT3;
    public static String textU0;
    public static String textU2;
    public static String textU3;
    public static String textV;
    public static String textV0;
    public static String textV1;
    public static String textV2;
    public static String textW;
    public static String textW0;
    public static String textW1;
    public static String textX;
    public static String textX1;
    public static String textX2;
    public static String textY0;
    public static String textY2;
    public static String textZ;
    public static String textZ0;
}
