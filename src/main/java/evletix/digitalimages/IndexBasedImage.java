package evletix.digitalimages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A three-band palette image: each pixel holds the index of its colour in a palette of the
 * colours in use. Setting a sample gives the pixel its colour with that band changed, reusing the
 * palette entry of that colour when there is one.
 */
public class IndexBasedImage extends AbstractDigitalImage {
    private final int[] indices;
    private final List<Integer> palette = new ArrayList<>();
    private final Map<Integer, Integer> paletteIndex = new HashMap<>();

    public IndexBasedImage(int width, int height) {
        super(width, height, 3);
        indices = new int[width * height];
        indexOf(0);
    }

    public int getSample(int col, int row, int band) {
        return (palette.get(indices[row * width + col]) >> (8 * band)) & 0xFF;
    }

    public void setSample(int col, int row, int band, int value) {
        int shift = 8 * band;
        int i = row * width + col;
        indices[i] = indexOf((palette.get(indices[i]) & ~(0xFF << shift)) | ((value & 0xFF) << shift));
    }

    /**
     * The palette index of the packed colour, added to the palette when it is not there yet.
     */
    private int indexOf(int color) {
        Integer index = paletteIndex.get(color);
        if (index == null) {
            index = palette.size();
            palette.add(color);
            paletteIndex.put(color, index);
        }
        return index;
    }
}
