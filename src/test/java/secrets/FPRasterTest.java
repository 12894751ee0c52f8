package secrets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class FPRasterTest {

    @Test
    void integerReadsFollowTheProcessingMode() {
        BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0x0A0000);
        img.setRGB(1, 0, 0x3C0000);
        FPRaster raster = (FPRaster) new FloatingPointBufferedImage(img).getRaster();
        assertEquals(60, raster.getSample(1, 0, 0));
        raster.setProcessingMode(FPRaster.SCALE_OPTIMAL);
        assertEquals(0, raster.getSample(0, 0, 2));
        assertEquals(255, raster.getSample(1, 0, 0));
        assertEquals(60f, raster.getSampleFloat(1, 0, 0));
    }
}
