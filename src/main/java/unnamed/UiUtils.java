/*
 * Static Swing helpers: fixed HTML header strings with an embedded stylesheet, bold copies of
 * fonts, the usable screen size, a centered rectangle for placing a component, and parsing of a
 * color name or an RGB triple. The local graphics environment is looked up once when the class
 * loads and serves both the screen-size methods and the screen fallback of getCenteredBounds. No
 * method keeps state between calls.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

public final class UiUtils
{
    /**
     * Fetched once in the static block and shared by getMaxWindowHeight, getMaxWindowWidth and
     * getCenteredBounds.
     */
    private static GraphicsEnvironment geInstance;
    
    static {
        geInstance = GraphicsEnvironment.getLocalGraphicsEnvironment();
    }

    /**
     * Returns the document start up to the opening BODY tag with a fixed stylesheet; the caller
     * appends the body content and the closing BODY and HTML tags.
     */
    public static final String getHtmlHeader() {
        return
            "<HTML>" +
            "<HEAD>" +
            "    <STYLE type=\"text/css\">" +
            "         body, p, td { font-size:11px; COLOR: black; " +
            "font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}" +
            "          h1          { " +
            "font-size:18px; " +
            "font-weight: bold; margin-bottom: 12px; " + 
            "font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;  }" +
            "         h2          { font-size:16px; font-weight: bold; " +
            "margin-top: 17px; margin-bottom: 12px; " + 
            "font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }" +
            "         h3          { font-size:15px; font-weight: bold; " + 
            "margin-top: 15px; margin-bottom: 5px; " + 
            "font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }" +
            "         h3.hmmheader { margin-top: 4px; margin-bottom: 0px; " +
            "font-size:13px; font-weight: bold; COLOR: black; " +
            "font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}" +
            "          p           { margin-top: 12px; }" +
            "         pre         { font-size:11px; COLOR: black; " +
            "font-family: \"Courier New\", Courier, monospace;}" +
            "         b.menu      { COLOR: green; " +
            "  FONT-WEIGHT: bold; }" +
            "         .expired    { COLOR: red; }" + 
            "         .grace_period { COLOR: green; }" +            
            "         .product   { COLOR: black; " +
            "  FONT-WEIGHT: bold; }" +
            "         .product_color { COLOR: green; " +
            "  FONT-WEIGHT: bold; }" +
            "         .product_pro_color { COLOR: blue; " +
            "    FONT-WEIGHT: bold; }" +
            "         .green { COLOR: green;}" +
            "         .red { COLOR: red;}" +
            "         .blue { COLOR: blue;}" +
            "    </STYLE>" + 
            "</HEAD>" +
            "<BODY>";
        }//end getHtmlHeader
    
    /**
     * Same opening as getHtmlHeader, but plain h1 to h3 get no font sizes or margins, and none of
     * the color classes are defined.
     */
    public static final String getCompactHtmlHeader() {
        return
            "<HTML>" +
            "<HEAD>" +
            "    <STYLE type=\"text/css\">" +
            "         body, p, td { font-size:11px; COLOR: black; " +
            "font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }" +
            "          h1, h2, h3  { font-weight: bold; COLOR: black; " +
            "font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}" +
            "          h3.hmmheader { margin-top: 4px; margin-bottom: 0px; " +
            "font-size:13px; font-weight: bold; COLOR: black; " +
            "font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}" +
            "     </STYLE>" + 
            "</HEAD>" +
            "<BODY>";
        }//end getCompactHtmlHeader
    
    /**
     * Throws NullPointerException if the component has no font, because boldFont reads the font's
     * name.
     */
    public static final void makeBold(Component comp) {
        Font font = comp.getFont();
        comp.setFont(boldFont(font));
    }//end makeBold
    
    /**
     * Keeps only the family name and the integer point size, so an italic style and any other
     * attributes of the plain font are lost.
     */
    public static final Font boldFont(Font plain) {
        Font bold = new Font(
            plain.getName(), 
            Font.BOLD, 
            plain.getSize());
        return bold;
    }
    
    /**
     * Uses the maximum window bounds, which leave out desktop areas such as task bars and menu
     * bars.
     */
    public static final int getMaxWindowHeight() {
        return (int)geInstance.getMaximumWindowBounds().getHeight();
    }
    public static final int getMaxWindowWidth() {
        return (int)geInstance.getMaximumWindowBounds().getWidth();
    }
    
    /**
     * Centers using the component's preferred size.
     */
    public static final Rectangle getCenteredBounds(Component comp) {
        return getCenteredBounds(comp, false);
    }
    
    /**
     * Returns :  an x,y,width,height rectangle for the given component such
     * that it is centered either within its parent's bounds, or within the 
     * maximum window bounds of the default screen.
     * @param comp the component to be centered.
     * @param useSize indicates whether the component's <i>preferred</i> size 
     * be used (false), or the component's current size (true)
     * @return a Rectangle for what will be the component's new x,y,width,height.
     */
    public static final Rectangle getCenteredBounds(Component comp, boolean useSize) {
        Container parent = comp.getParent();
        Rectangle parentBounds = null;
        Dimension parentSize = null;
        if ( parent == null || !(parent == null || parent.isVisible()) ) {  
            //if parent is null, or else the parent is not visible,
            //then return values for the default screen instead
            //
            //get the maximum window bounds for the default screen
            Rectangle values = geInstance.getMaximumWindowBounds();
            parentSize = new Dimension(values.width, values.height);
            parentBounds = new Rectangle(parentSize);
        } else {
            // With a visible parent, the center comes from the parent's bounds, but the clamping
            // limits come from its maximum size.
            parentBounds = parent.getBounds();
            parentSize = parent.getMaximumSize();
        }
        Component comp2 = comp;

        Component comp3 = comp2, comp4 = comp2;
        Dimension d2 = useSize ? comp4.getSize() : comp3.getPreferredSize();
        Rectangle r = parentBounds;
        // Center of the target area; screen bounds of 0,0,1280,800 give 640,400.
        double x = r.getX() + r.getWidth() / 2;
        double y = r.getY() + r.getHeight() / 2;
        Point p = new Point((int)x, (int)y);
        
        // Integer halves: a width of 401 gives 200, while the returned rectangle keeps the full
        // 401.
        int w1 = d2.width /2;
        int h1 = d2.height /2;
        
        int cx, cy = 0;
        //x bounds
        int minx = w1;
        int miny = h1;
        
        int maxx = parentSize.width - w1;
        int maxy = parentSize.height - h1;

        // Clamps the center so the rectangle stays within 0 and the parent's width and height. A
        // 400x300 component on 1280x800 gets center 640,400 and the result 440,250,400,300. For a
        // component 1400 wide, minx is 700 and maxx is 580, so 640 is raised to 700 and x becomes
        // 0; an oversized component is pinned to the left or top edge.
        cx = p.x < minx ? minx : p.x > maxx ? maxx : p.x;
        cy =  p.y < miny ? miny : p.y > maxy ? maxy : p.y;
        
        Rectangle rtn = new Rectangle(
            cx - w1,
            cy - h1,
            d2.width,
            d2.height);
        return rtn;
    }//end getCenteredBounds

    
    
    /**
     * Returns black for null or empty input and for any input that cannot be parsed.
     */
    public static final Color parseColor(String colorId) {
        if (colorId == null || "".equals(colorId)) {
            return Color.black;
        }
        try {
            // Names match the listed java.awt.Color constants exactly, so case matters: "Red" is
            // not recognized and falls through to RGB parsing.
            if ("black".equals(colorId)) {
                return Color.black;
            }
            if ("blue".equals(colorId)) {
                return Color.blue;
            }
            if ("cyan".equals(colorId)) {
                return Color.cyan;
            }
            if ("darkGray".equals(colorId)) {
                return Color.darkGray;
            }
            if ("gray".equals(colorId)) {
                return Color.gray;
            }
            if ("green".equals(colorId)) {
                return Color.green;
            }
            if ("lightGray".equals(colorId)) {
                return Color.lightGray;
            }
            if ("magenta".equals(colorId)) {
                return Color.magenta;
            }
            if ("orange".equals(colorId)) {
                return Color.orange;
            }
            if ("pink".equals(colorId)) {
                return Color.pink;
            }
            if ("red".equals(colorId)) {
                return Color.red;
            }
            if ("white".equals(colorId)) {
                return Color.white;
            }
            if ("yellow".equals(colorId)) {
                return Color.yellow;
            }
            //else we assume we have a comma-delimited set of RGB values
            String[] vals = colorId.split(",");
            int r = Integer.parseInt(vals[0]);
            int g = Integer.parseInt(vals[1]);
            int b = Integer.parseInt(vals[2]);

            return new Color(r,g,b);

        } catch (Exception ex) {
            return Color.black;
        }
    }//end parseColor
    
}//end UiUtils
