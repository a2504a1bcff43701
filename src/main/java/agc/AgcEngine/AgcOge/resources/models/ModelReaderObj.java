/*
 * Turns OBJ text into a Model with one part per usemtl run, flattening indexed faces into
 * per-corner arrays. Positions, texture coordinates and normals are collected into v, vt and vn as
 * the text is read. Each face corner copies the entries it refers to into the pv, pt and pn
 * buffers of the pending part. endPart turns those buffers into arrays at each usemtl and at the
 * end of the input.
 */
package agc.AgcEngine.AgcOge.resources.models;

import agc.AgcEngine.AgcOge.resources.Resources;
import agc.AgcEngine.AgcOge.resources.materials.Material;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an OBJ file: v, vt, vn, f (polygons are split into triangle fans; v, v/vt, v//vn and
 * v/vt/vn corners; negative indices count back) and usemtl, which names a material already in the
 * Resources (an unknown one throws). Other statements are skipped.
 */
public class ModelReaderObj
{
    private final List<float[]> v = new ArrayList<>(), vt = new ArrayList<>(), vn = new ArrayList<>();
    private final List<Float> pv = new ArrayList<>(), pt = new ArrayList<>(), pn = new ArrayList<>();
    /**
     * This is the part that receives the current faces. It is null until a usemtl or the first
     * face, and endPart resets it to null each time.
     */
    private Model.Part part;

    public Model loadModel(Context context, Resources resources, InputStream is) throws IOException {
        final Model model = new Model();
        final BufferedReader in = new BufferedReader(new InputStreamReader(is));
        for (String line; (line = in.readLine()) != null; ) {
            final String[] t = line.trim().split("\\s+");
            if (t[0].equals("v")) {
                v.add(floats(t, 3));
            } else if (t[0].equals("vt")) {
                vt.add(floats(t, 2));
            } else if (t[0].equals("vn")) {
                vn.add(floats(t, 3));
            } else if (t[0].equals("usemtl")) {
                endPart(model);
                part = new Model.Part(resources.getMaterial(t[1]));
            } else if (t[0].equals("f")) {
                if (part == null) {
                    // Faces that come before any usemtl go to a part with no material.
                    part = new Model.Part(null);
                }
                // Fan triangulation around the first corner: "f 1 2 3 4" gives the triangles
                // (1,2,3) and (1,3,4). A face with fewer than three corners adds nothing.
                for (int i = 2; i + 1 < t.length; i++) {
                    corner(t[1]);
                    corner(t[i]);
                    corner(t[i + 1]);
                }
            }
        }
        in.close();
        endPart(model);
        return model;
    }

    private void corner(String c) {
        final String[] idx = c.split("/");
        add(pv, v, idx[0]);
        // A missing or empty slot adds nothing, so in "v//vn" the texture coordinate is skipped. A
        // file without vt or vn lines therefore yields empty texCoords or normals.
        add(pt, vt, idx.length > 1 ? idx[1] : "");
        add(pn, vn, idx.length > 2 ? idx[2] : "");
    }

    private static void add(List<Float> to, List<float[]> from, String index) {
        if (!index.isEmpty()) {
            final int i = Integer.parseInt(index);
            // OBJ indices start at 1, and a negative index counts back from the entries read so
            // far. For example, -1 with 10 positions read picks list index 9, the latest one.
            for (float f : from.get(i > 0 ? i - 1 : from.size() + i)) {
                to.add(f);
            }
        }
    }

    private void endPart(Model model) {
        // A part that received no faces, such as one between two usemtl lines in a row, is
        // dropped.
        if (part != null && !pv.isEmpty()) {
            part.vertices = toArray(pv);
            part.texCoords = toArray(pt);
            part.normals = toArray(pn);
            model.parts.add(part);
        }
        part = null;
    }

    private static float[] toArray(List<Float> list) {
        final float[] a = new float[list.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = list.get(i);
        }
        // Clearing the buffer here readies it for the next part.
        list.clear();
        return a;
    }

    private static float[] floats(String[] t, int n) {
        final float[] f = new float[n];
        for (int i = 0; i < n; i++) {
            f[i] = Float.parseFloat(t[i + 1]);
        }
        return f;
    }
}
