/*
 * Buffers textured quads that use one texture and draws them with a single glDrawElements call.
 * begin binds the texture and empties the buffer. Each draw appends four corners of x, y, u, v to
 * a float array, and end copies them into a direct buffer and draws. The index buffer is built
 * once in the constructor and reused by every batch. At most maxSprites draws fit between begin
 * and end, and the calls run in the order begin, draws, end.
 */
package bloody.stickman.framework.graphics;

import bloody.stickman.framework.core.GLContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Gathers textured quads from one texture and draws them in one call.
 */
public class SpriteBatch {
    // x, y, u, v for each corner
    static final int VERTEX_SIZE = 4;

    final GLContext glContext;
    final float[] verticesBuffer;
    final FloatBuffer vertices;
    final ShortBuffer indices;
    int bufferIndex;
    int numSprites;

    public SpriteBatch(GLContext glContext, int maxSprites) {
        this.glContext = glContext;
        this.verticesBuffer = new float[maxSprites * 4 * VERTEX_SIZE];
        // Each float takes 4 bytes; native byte order matters because GL reads this buffer
        // directly.
        this.vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Each sprite needs 6 indices of 2 bytes each.
        this.indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        for (int i = 0, j = 0; i < maxSprites * 6; i += 6, j += 4) {
            // Sprite n uses vertices 4n to 4n+3 as the triangles (0,1,2) and (2,3,0) of its
            // corners; for example, sprite 1 gives 4,5,6,6,7,4.
            indices.put(new short[] {(short) j, (short) (j + 1), (short) (j + 2), (short) (j + 2), (short) (j + 3), (short) j});
        }
        // flip sets the limit to what was written and the position back to 0, so GL reads from the
        // start.
        indices.flip();
    }

    public void begin(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    public void end() {
        GL10 gl = glContext.getGL();
        vertices.clear();
        vertices.put(verticesBuffer, 0, bufferIndex);
        vertices.flip();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // The stride is 16 bytes, one vertex of four floats, so positions are read from floats 0
        // and 1 of each vertex.
        gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
        // The vertex pointer is already set, so moving to float 2 lets the same buffer start at
        // the first u for texture coordinates.
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
        indices.position(0);
        // For example, 3 sprites draw 18 indices, which is 6 triangles.
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * Adds a width x height quad centred on x, y. A negative width mirrors the region.
     */
    public void draw(float x, float y, float width, float height, TextureRegion region) {
        float x1 = x - width / 2;
        float y1 = y - height / 2;
        float x2 = x + width / 2;
        float y2 = y + height / 2;
        // The atlas's first pixel row is v = 0, at the top of the quad.
        put(x1, y1, region.u1, region.v2);
        put(x2, y1, region.u2, region.v2);
        put(x2, y2, region.u2, region.v1);
        put(x1, y2, region.u1, region.v1);
        numSprites++;
    }

    private void put(float x, float y, float u, float v) {
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
