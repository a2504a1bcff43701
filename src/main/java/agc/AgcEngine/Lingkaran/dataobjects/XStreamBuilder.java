package agc.AgcEngine.Lingkaran.dataobjects;

import com.thoughtworks.xstream.XStream;

/**
 * Билдер XStream, с аннотированными классами, для конвертации в XML и обратно.
 * @see XStream
 */
public class XStreamBuilder
{
    /**
     * Обертка конвертера, для того чтобы классы можно было преобразовать в XML и обратно.
     */
    public static XStream getConfiguredXStream()
    {
        XStream xstream = new XStream();
        configureXStream(xstream);
        return xstream;
    }

    /**
     * Конфигурация конвертера из XML.
     */
    public static void configureXStream(XStream xstream)
    {
        Class<?>[] annotedClasses = getClassesWithAnnotations();

        //обрабатываем аннотации для классов
        xstream.processAnnotations(annotedClasses);
    }

    /**
     * Получаем Массив классов с аннотациями.
     */
    public static Class<?>[] getClassesWithAnnotations()
    {
        // Both getConfiguredXStream and CirclesWebService take their annotation list from here, so
        // a data class left out of this array has its XStream annotations ignored by both
        // converters.
        return new Class<?>[]{Link.class,Parameters.class,LinksGroup.class,App.class,AppSNData.class,
        		EAppType.class,EGender.class,AppsCirclesData.class};
    }

}
