/*
 * Exposes a unit's position plus two integer values, getPe and getCatap.
 */
import java.awt.Point;

public interface HokyuUnit {

    public Point getPos();

    public int getPe();

    public int getCatap();
}
