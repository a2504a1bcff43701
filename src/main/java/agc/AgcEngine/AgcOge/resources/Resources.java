/*
 * Keeps string-keyed registries of engine assets: materials, models, GL texture names, texture
 * groups, drawers, object prototypes, trajectories, sprite animations, sound-pool ids and media
 * players. Loaders open files through the Android asset manager, pass the data to a reader or a GL
 * upload helper, and record the result in the matching map, where the getters later look it up.
 * Default drawers are built on first request and cached in public fields. GL texture calls need a
 * current GL context, so texture loading and deletion belong on the rendering thread. clear()
 * resets textures, materials, models, texture groups and sounds, but leaves drawers, prototypes,
 * trajectories, animations and music untouched.
 */
package agc.AgcEngine.AgcOge.resources;

import agc.AgcEngine.AgcOge.OGEContext;
import agc.AgcEngine.AgcOge.objects.IDrawer;
import agc.AgcEngine.AgcOge.objects.SceneObject;
import agc.AgcEngine.AgcOge.objects.drawers.DefaultDrawer;
import agc.AgcEngine.AgcOge.objects.drawers.DefaultDrawerNoLights;
import agc.AgcEngine.AgcOge.objects.drawers.DefaultDrawerNoPointLight;
import agc.AgcEngine.AgcOge.objects.drawers.DefaultTextured2TexDrawerNoPointLight;
import agc.AgcEngine.AgcOge.objects.drawers.DefaultTexturedDrawer;
import agc.AgcEngine.AgcOge.objects.drawers.DefaultTexturedDrawerNoLights;
import agc.AgcEngine.AgcOge.objects.drawers.DefaultTexturedDrawerNoPointLight;
import agc.AgcEngine.AgcOge.objects.sprite.SpriteDrawer;
import agc.AgcEngine.AgcOge.objects.trajectories.Trajectory;
import agc.AgcEngine.AgcOge.objects.trajectories.TrajectotyInstance;
import agc.AgcEngine.AgcOge.resources.animations.SpriteAnimation;
import agc.AgcEngine.AgcOge.resources.materials.Material;
import agc.AgcEngine.AgcOge.resources.materials.MtlFilelReader;
import agc.AgcEngine.AgcOge.resources.models.Model;
import agc.AgcEngine.AgcOge.resources.models.ModelReaderObj;
import agc.AgcEngine.AgcOge.utils.BitmapTools;
import agc.AgcEngine.AgcOge.utils.GLESUitls;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLES20;

import java.io.IOException;
import java.util.HashMap;

public class Resources
{
    /**
     * Keys for getDefaultDrawer; DEFAULT has no case of its own and is served by the switch's
     * default branch.
     */
    public enum EDefaultDrawers
    {
        SPRITE,
        DEFAULT,
        NO_LIGHTS,
        NO_POINT_LIGHT,
        TEXTURED,
        TEXTURED_NO_LIGHTS,
        TEXTURED_NO_POINT_LIGHT,
        TEXTURED_2TEX_NO_POINT_LIGHT
    }

    /**
     * Caches for getDefaultDrawer, each null until its kind is first requested; because they are
     * public, a drawer assigned here from outside is returned as is, without init being called.
     */
    public IDrawer DRAWER_SPRITE,
            DRAWER_DEFAULT,
            DRAWER_NO_LIGHTS,
            DRAWER_NO_POINT_LIGHT,
            DRAWER_TEXTURED,
            DRAWER_TEXTURED_NO_LIGHTS,
            DRAWER_TEXTURED_NO_POINT_LIGHT,
            DRAWER_TEXTURED_2TEX_NO_POINT_LIGHT;

    /**
     * Returns one shared drawer per kind, building it and calling init with this object's Android
     * and engine contexts only on the first request, so later calls return the same object. A null
     * id throws NullPointerException at the switch.
     */
    public IDrawer getDefaultDrawer(EDefaultDrawers id)
    {
        IDrawer drawer;
        switch (id) {
            case SPRITE:
                if(DRAWER_SPRITE == null){
                    DRAWER_SPRITE = new SpriteDrawer();
                    DRAWER_SPRITE.init(context, ogeContext, null);
                }
                drawer = DRAWER_SPRITE;
                break;
            case NO_LIGHTS:
                if(DRAWER_NO_LIGHTS == null){
                    DRAWER_NO_LIGHTS = new DefaultDrawerNoLights();
                    DRAWER_NO_LIGHTS.init(context, ogeContext, null);
                }
                drawer = DRAWER_NO_LIGHTS;
                break;
            case NO_POINT_LIGHT:
                if(DRAWER_NO_POINT_LIGHT == null){
                    DRAWER_NO_POINT_LIGHT = new DefaultDrawerNoPointLight();
                    DRAWER_NO_POINT_LIGHT.init(context, ogeContext, null);
                }
                drawer = DRAWER_NO_POINT_LIGHT;
                break;
            case TEXTURED:
                if(DRAWER_TEXTURED== null){
                    DRAWER_TEXTURED = new DefaultTexturedDrawer();
                    DRAWER_TEXTURED.init(context, ogeContext, null);
                }
                drawer = DRAWER_TEXTURED;
                break;

            case TEXTURED_NO_LIGHTS:
                if(DRAWER_TEXTURED_NO_LIGHTS == null){
                    DRAWER_TEXTURED_NO_LIGHTS = new DefaultTexturedDrawerNoLights();
                    DRAWER_TEXTURED_NO_LIGHTS.init(context, ogeContext, null);
                }
                drawer = DRAWER_TEXTURED_NO_LIGHTS;
                break;
            case TEXTURED_NO_POINT_LIGHT:
                if(DRAWER_TEXTURED_NO_POINT_LIGHT== null){
                    DRAWER_TEXTURED_NO_POINT_LIGHT = new DefaultTexturedDrawerNoPointLight();
                    DRAWER_TEXTURED_NO_POINT_LIGHT.init(context, ogeContext, null);
                }
                drawer = DRAWER_TEXTURED_NO_POINT_LIGHT;
                break;

            case TEXTURED_2TEX_NO_POINT_LIGHT:
                if(DRAWER_TEXTURED_2TEX_NO_POINT_LIGHT== null){
                    DRAWER_TEXTURED_2TEX_NO_POINT_LIGHT = new DefaultTextured2TexDrawerNoPointLight();
                    DRAWER_TEXTURED_2TEX_NO_POINT_LIGHT.init(context, ogeContext, null);
                }
                drawer = DRAWER_TEXTURED_2TEX_NO_POINT_LIGHT;
                break;
            default:
                if(DRAWER_DEFAULT == null){
                    DRAWER_DEFAULT = new DefaultDrawer();
                    DRAWER_DEFAULT.init(context, ogeContext, null);
                }
                drawer = DRAWER_DEFAULT;
                break;



        }
        return drawer;
    }


    private final Context context;


    /**
     * Materials reject duplicate names in putMaterial, while models are silently replaced by
     * putModel.
     */
    private final HashMap<String, Material> materials = new HashMap<>();
    private final HashMap<String, Model> models = new HashMap<>();

    /**
     * Texture id to GL texture name; loadTextureFromAssets uses the asset path itself as the id.
     */
    private final HashMap<String, Integer> textures = new HashMap<>();
    /**
     * Each group holds the GL names of every image loaded from one asset folder.
     */
    private final HashMap<String, int[]> texturesGroups = new HashMap<>();

    private final HashMap<String, IDrawer> drawers = new HashMap<>();
    private final HashMap<String, SceneObject> objectPrototypes = new HashMap<>();
    private final HashMap<String, Trajectory> trajectories = new HashMap<>();

    private final HashMap<String, SpriteAnimation> spriteAnimations = new HashMap<>();


    private final OGEContext ogeContext;

    /**
     * Returns the live map, so changes made through it go straight into the registry.
     */
    public HashMap<String, int[]> getTexturesGroups() {
        return texturesGroups;
    }

    /**
     * Only stores the two contexts; no asset or GL work happens until a loader is called, though
     * the sound pool field is already created.
     */
    public Resources(Context context, OGEContext ogeContext) {
        this.context = context;
        this.ogeContext = ogeContext;
    }

    public int[] getTexturesGroup(String id) {
        return texturesGroups.get(id);
    }

    public void putTexturesGroup(String id, int[] texIDs) {
        this.texturesGroups.put(id, texIDs);
    }

    private Context getContext()
    {
        return context;
    }

    public HashMap<String, Material> getMaterials()
    {
        return materials;
    }

    /**
     * Unlike getModel and the other getters, which return null for an unknown id, this fails fast
     * with IllegalArgumentException.
     */
    public Material getMaterial(String id) {
        Material mat = getMaterials().get(id);
        if(mat == null){
            throw new IllegalArgumentException("Material not exist: " + id);
        }
        return mat;
    }

    public HashMap<String, Model> getModels()
    {
        return models;
    }

    public Model getModel(String id) {
        return getModels().get(id);
    }

    public HashMap<String, Integer> getTextures()
    {
        return textures;
    }

    public void putMaterial(String name, Material material)
    {
        if (getMaterials().containsKey(name)) {
            throw new IllegalArgumentException("Material " + name + " already exists");
        }
        getMaterials().put(name, material);
    }


    /**
     * Files load in array order; a failing file throws and leaves materials from earlier files
     * registered.
     */
    public void loadMaterialsFromAssets(String dir, String[] pathes)
    {
        for (String path : pathes) {
            loadMaterialsFromAssets(dir, path);
        }
    }

    public void putModel(String id, Model model)
    {
        getModels().put(id, model);
    }

    /**
     * The asset path is plain concatenation, so objFileAssetDir needs its trailing separator, e.g.
     * "models/" + "ship.obj". An IOException is printed and rethrown as IllegalArgumentException,
     * and no model is stored.
     */
    public void loadModelFromAssetsObjFile(String id, String objFileAssetDir, String relPath)
    {
        try {
            putModel(id, new ModelReaderObj().loadModel(getContext(), this, getContext().getAssets().open(objFileAssetDir + relPath)));
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Load model: " + id + " from: " + relPath);
        }
    }






    /**
     * dir + path is opened directly, so dir must end with a separator; dir is also handed to the
     * reader unchanged.
     */
    public void loadMaterialsFromAssets(String dir, String path)
    {
        try {
            MtlFilelReader.readMtl(this, dir, getContext().getAssets().open(dir + path));
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("loadMaterialsFromAssets: " + path);
        }
    }

    /**
     * Uploads every entry the asset list returns for dir, joined with "/", e.g. "tex/fire" + "/" +
     * "0.png", keeping the list order in the result. An empty folder yields and registers a
     * zero-length array. A previous group under the same id is replaced without deleting its GL
     * textures; call removeTextureGroup first to free them.
     */
    public int[] loadTexturesGroupFromAssets(String id,String dir) throws IOException {
        final String[] files = getContext().getAssets().list(dir);
        int[] ids = new int[files.length];
        for (int i = 0; i < files.length; i++) {
            ids[i] = GLESUitls.loadTextureFromAssets(getContext(), dir + "/" + files[i]);
        }
        putTexturesGroup(id, ids);
        return ids;
    }

    /**
     * Same as the two-argument form, except each image goes through BitmapTools.assetsImgToTexture
     * with forceSize before upload.
     */
    public int[] loadTexturesGroupFromAssets(String id,String dir, int forceSize) throws IOException {
        final String[] files = getContext().getAssets().list(dir);
        int[] ids = new int[files.length];
        for (int i = 0; i < files.length; i++) {
            final Bitmap bmp = BitmapTools.assetsImgToTexture(getContext(), dir + "/" + files[i], forceSize);
            ids[i] = GLESUitls.loadTexture(bmp);
        }
        putTexturesGroup(id, ids);
        return ids;
    }

    /**
     * Caches by path: the first call uploads and records the GL name, and later calls return it
     * with no GL work. On failure nothing is cached and an IllegalArgumentException is thrown.
     */
    public int loadTextureFromAssets(String path)
    {
        int texture;
        final Integer id = getTextures().get(path);
        if (id != null) {
            texture = id;
        } else {
            try {
                texture = GLESUitls.loadTextureFromAssets(getContext(), path);
                putTexture(path, texture);
            } catch (IOException e) {
                e.printStackTrace();
                throw new IllegalArgumentException("Can't load texture: " + path);
            }
        }

        return texture;
    }

    /**
     * The stored Integer is unboxed, so an unknown id throws NullPointerException instead of
     * returning 0.
     */
    public int getTexture(String id)
    {
        return getTextures().get(id);
    }

    /**
     * With replace set, the old GL texture is deleted before the entry is overwritten; without it,
     * the old entry is only overwritten.
     */
    public void putTexture(String id, int textureID, boolean replace) {
        if (replace) {
            if (getTextures().containsKey(id)) {
                removeTexture(id);
            }
        }
        putTexture(id, textureID);
    }

    /**
     * Deletes the GL texture but keeps the map entry, so getTexture still returns the deleted name
     * until the id is put again or clearTextures runs. An unknown id throws NullPointerException.
     */
    public void removeTexture(String id)
    {
        GLES20.glDeleteTextures(1, new int[]{getTexture(id)}, 0);
    }

    public void putTexture(String id, int textureId)
    {
        getTextures().put(id, textureId);
    }

    /**
     * Unlike loadTextureFromAssets, each overload here always uploads a new texture and overwrites
     * the entry, with no cache check.
     */
    public int loadTexture(String id, String assetPath) throws IOException {
        final int v = GLESUitls.loadTextureFromAssets(getContext(), assetPath);
        putTexture(id, v);
        return v;
    }

    public int loadTexture(String id, String assetPath, Bitmap.Config config) throws IOException {
        final int v = GLESUitls.loadTextureFromAssets(getContext(), assetPath, config);
        putTexture(id, v);
        return v;
    }

    public int loadTexture(String id, String assetPath, Bitmap.Config config, int maxGfxSize) throws IOException {
        final int v = GLESUitls.loadTextureFromAssets(getContext(), assetPath, config, maxGfxSize);
        putTexture(id, v);
        return v;
    }

    public int loadTexture(String id, Bitmap bmp) {
        final int v = GLESUitls.loadTexture(bmp);
        getTextures().put(id, v);
        return v;
    }

    /**
     * Deletes each registered name with its own GL call, then empties the map; texture groups are
     * freed separately by clearTexturesGroups.
     */
    public void clearTextures()
    {
        for (int texture : getTextures().values()) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
        getTextures().clear();
    }

    public void clearMaterials()
    {
        getMaterials().clear();
    }

    public void clearModels()
    {
        getModels().clear();
    }

    public void clearTexturesGroups()
    {
        for (int[] ids : texturesGroups.values()) {
            GLES20.glDeleteTextures(ids.length, ids, 0);
        }
        texturesGroups.clear();
    }

    /**
     * The GL delete runs only for a non-empty array, but the entry is removed either way, so an
     * unknown id does nothing.
     */
    public void removeTextureGroup(String id)
    {
        final int[] ids = getTexturesGroup(id);
        if (ids != null && ids.length > 0) {
            GLES20.glDeleteTextures(ids.length, ids, 0);
        }
        getTexturesGroups().remove(id);
    }

    /**
     * Sounds are released through clearSounds, which replaces the pool object.
     */
    public void clear()
    {
        clearTextures();
        clearMaterials();
        clearModels();
        clearTexturesGroups();
        clearSounds();
    }

    public HashMap<String, IDrawer> getDrawers() {
        return drawers;
    }

    public void putDrawer(String id, IDrawer drawer){
        getDrawers().put(id, drawer);
    }

    public IDrawer getDrawer(String id){
        return getDrawers().get(id);
    }

    public HashMap<String, SceneObject> getObjectPrototypes() {
        return objectPrototypes;
    }

    public void putObjectPrototype(String id, SceneObject o){
        getObjectPrototypes().put(id, o);
    }

    public SceneObject getObjectPrototype(String id){
        return   getObjectPrototypes().get(id);
    }

    public HashMap<String, Trajectory> getTrajectories() {
        return trajectories;
    }

    public Trajectory getTrajectory(String id) {
        return   getTrajectories().get(id);
    }

    public void putTrajectory(String id, Trajectory trajectory){
        getTrajectories().put(id, trajectory);
    }

    /**
     * Each call wraps the shared Trajectory in a fresh instance; an unknown id hands null to the
     * constructor.
     */
    public TrajectotyInstance getNewTrajetcoryInstance(String id){
        return new TrajectotyInstance(getTrajectory(id));
    }

    /**
     * No loader fills this map here; players enter it only through getMusic().
     */
    private final HashMap<String, MediaPlayer> music = new HashMap<>();
    private final HashMap<String, Integer> sounds = new HashMap<>();
    /**
     * Up to 10 simultaneous streams on the music stream; clearSounds later replaces it with an
     * 8-stream pool.
     */
    private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

    public SoundPool getSoundPool() {
        return soundPool;
    }

    public HashMap<String, Integer> getSounds() {
        return sounds;
    }

    /**
     * Unboxing makes an unknown id throw NullPointerException; an id whose load failed returns 0.
     */
    public int getSoundId(String id) {
        return   getSounds().get(id);
    }

    /**
     * The result is always 0, not the pool sound id. On IOException the id is registered as the
     * pool's no-sound id 0 and no exception reaches the caller. The sound becomes playable only
     * after the pool finishes loading asynchronously.
     */
    public int loadSound(String assetsPath, String id){
        try {
            // The pool keeps its own copy of the descriptor, so this one is closed after loading.
            AssetFileDescriptor afd = getContext().getAssets().openFd(assetsPath);
            int soundId = getSoundPool().load(afd, 1);
            afd.close();
            getSounds().put(id, soundId);
        } catch (IOException e) {
            e.printStackTrace();
            getSounds().put(id, 0);
        }
        return 0;
    }

    /**
     * Releasing the pool invalidates every stored sound id, so the map is emptied too; any pool
     * reference obtained earlier from getSoundPool now points to the released pool.
     */
    public void clearSounds(){
        soundPool.release();
        soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        sounds.clear();
    }

    public HashMap<String, SpriteAnimation> getSpriteAnimations() {
        return spriteAnimations;
    }

    public SpriteAnimation getSpriteAnimation(String id){
        return spriteAnimations.get(id);
    }

    public void addSpriteAnimation(String id, SpriteAnimation animation){
        spriteAnimations.put(id, animation);
    }

    public HashMap<String, MediaPlayer> getMusic() {
        return music;
    }
    /**
     * Returns null for an unknown id.
     */
    public MediaPlayer getMusicRecord(String id){
        return getMusic().get(id);
    }
}
