// Stand-in for B4A's B4XSerializator: objects to bytes and back (one tag byte per value), plain Java.
package anywheresoftware.b4a.randomaccessfile;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * The byte layout is this stub's own: a tag byte per value, then plain DataOutputStream fields,
 * with custom types saved as a class name and public instance fields. It differs from B4X's
 * B4XSerializator, whose bytes B4A, B4i and B4J all read, so data written by one can't be read by
 * the other.
 */
public class B4XSerializator {
    private static final Class<?>[] SIMPLE = {String.class, Integer.class, Long.class, Short.class, Byte.class,
            Double.class, Float.class, Boolean.class, Character.class, byte[].class, Object[].class};

    public byte[] ConvertObjectToBytes(Object o) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        write(out, o);
        out.flush();
        return b.toByteArray();
    }

    public Object ConvertBytesToObject(byte[] data) throws Exception {
        return read(new DataInputStream(new ByteArrayInputStream(data)));
    }

    private void write(DataOutputStream out, Object o) throws IOException {
        if (o instanceof anywheresoftware.b4a.objects.collections.List || o instanceof anywheresoftware.b4a.objects.collections.Map)
            o = ((anywheresoftware.b4a.AbsObjectWrapper<?>) o).getObjectOrNull();
        int t = 0;
        if (o != null) {
            t = 14;
            for (int i = 0; i < SIMPLE.length; i++)
                if (SIMPLE[i].isInstance(o)) t = i + 1;
            if (o instanceof java.util.List) t = 12;
            else if (o instanceof java.util.Map) t = 13;
        }
        out.writeByte(t);
        switch (t) {
            case 0: break;
            case 1: bytes(out, ((String) o).getBytes("UTF-8")); break;
            case 2: out.writeInt((Integer) o); break;
            case 3: out.writeLong((Long) o); break;
            case 4: out.writeShort((Short) o); break;
            case 5: out.writeByte((Byte) o); break;
            case 6: out.writeDouble((Double) o); break;
            case 7: out.writeFloat((Float) o); break;
            case 8: out.writeBoolean((Boolean) o); break;
            case 9: out.writeChar((Character) o); break;
            case 10: bytes(out, (byte[]) o); break;
            case 11:
                out.writeInt(((Object[]) o).length);
                for (Object e : (Object[]) o) write(out, e);
                break;
            case 12:
                out.writeInt(((java.util.List<?>) o).size());
                for (Object e : (java.util.List<?>) o) write(out, e);
                break;
            case 13:
                out.writeInt(((java.util.Map<?, ?>) o).size());
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) {
                    write(out, e.getKey());
                    write(out, e.getValue());
                }
                break;
            default:
                ArrayList<Field> fields = new ArrayList<>();
                for (Field f : o.getClass().getFields())
                    if (!Modifier.isStatic(f.getModifiers())) fields.add(f);
                if (fields.isEmpty()) throw new IOException("Type not supported: " + o.getClass().getName());
                out.writeUTF(o.getClass().getName());
                out.writeInt(fields.size());
                try {
                    for (Field f : fields) {
                        out.writeUTF(f.getName());
                        write(out, f.get(o));
                    }
                } catch (IllegalAccessException e) {
                    throw new IOException(e);
                }
        }
    }

    private static void bytes(DataOutputStream out, byte[] b) throws IOException {
        out.writeInt(b.length);
        out.write(b);
    }

    private static byte[] bytes(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b;
    }

    private Object read(DataInputStream in) throws Exception {
        int t = in.readByte();
        switch (t) {
            case 0: return null;
            case 1: return new String(bytes(in), "UTF-8");
            case 2: return in.readInt();
            case 3: return in.readLong();
            case 4: return in.readShort();
            case 5: return in.readByte();
            case 6: return in.readDouble();
            case 7: return in.readFloat();
            case 8: return in.readBoolean();
            case 9: return in.readChar();
            case 10: return bytes(in);
            case 11: {
                Object[] a = new Object[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = read(in);
                return a;
            }
            case 12: {
                anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
                l.Initialize();
                for (int n = in.readInt(); n > 0; n--) l.Add(read(in));
                return l;
            }
            case 13: {
                anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
                m.Initialize();
                for (int n = in.readInt(); n > 0; n--) m.Put(read(in), read(in));
                return m;
            }
            case 14: {
                Class<?> c = Class.forName(in.readUTF(), true, B4XSerializator.class.getClassLoader());
                Object o = c.getDeclaredConstructor().newInstance();
                for (int n = in.readInt(); n > 0; n--) {
                    Field f = c.getField(in.readUTF());
                    Object v = read(in);
                    if (v instanceof anywheresoftware.b4a.ObjectWrapper && !f.getType().isInstance(v))
                        v = ((anywheresoftware.b4a.ObjectWrapper<?>) v).getObject();
                    f.set(o, v);
                }
                return o;
            }
            default: throw new IOException("Unknown tag: " + t);
        }
    }
}
