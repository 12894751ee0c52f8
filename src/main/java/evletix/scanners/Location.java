package evletix.scanners;

/**
 * One sample position of a raster: its column, row and band.
 */
public class Location {
    public int col;
    public int row;
    public int band;

    public Location(int col, int row, int band) {
        this.col = col;
        this.row = row;
        this.band = band;
    }
}
