/*
 * Supplies a generated Long id and a version field to its subclass entities, together with the
 * shared OpenJPA persistence-capable methods that those subclasses extend. Once the id is
 * assigned, equality, hashing and toString are based on it. Field access goes through static
 * helpers that touch the field directly when pcStateManager is null and otherwise involve the
 * state manager. The class owns managed indexes 0 (id) and 1 (version); a subclass offsets its own
 * indexes by pcGetManagedFieldCount and passes lower indexes up to the methods here. Detachment is
 * worked out from pcDetachedState, the version field and pcVersionInit, which the serialization
 * hooks and pcIsDetached read.
 */
package be.wellalix.ibs6.ort.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.LongId;
import org.apache.openjpa.util.UserException;

@MappedSuperclass
@XmlTransient
public abstract class BaseEntity implements Serializable, PersistenceCapable {
	private static final long serialVersionUID = 3513089995454959251L;

    /**
     * Id of the BaseEntity.
     */
	@XmlTransient
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    protected Long id;

    /**
     * Version of the BaseEntity.
     */
    @XmlTransient
    @Version
    protected Long version;

    public Long getId() {
        return pcGetid(this);
    }

    public void setId(Long id) {
        pcSetid(this, id);
    }

    public Long getVersion() {
        return pcGetversion(this);
    }
    
    public void setVersion(Long version) {
        pcSetversion(this, version);
    }
    
    /**
     * Returns if this BaseEntity object is not persisted before.
     * @return if this is a newly created, unsaved object.
     */
    @Transient
    public boolean isNew() {
        // An entity counts as new exactly while its id is null, regardless of what any state
        // manager reports.
        return (pcGetid(this) == null);
    }

    @Override
    public boolean equals(Object o) {
    	
        if (this == o) {
            return true;
        }
        if (o instanceof BaseEntity) {
            BaseEntity otherEntity = (BaseEntity) o;
            Long oid = otherEntity.getId();
			
            // When both ids are null, all fields are compared by reflection; when only one id is
            // null, the result is false. Two saved entities are equal only when their ids match
            // and their classes are exactly the same, so entities of two different subclasses that
            // both have id 5 are not equal.
            if (this.getId() == null) {
            	if (oid == null) {
            		// Unsaved instances are compared field by field using reflection.
            		return EqualsBuilder.reflectionEquals(this, otherEntity);
            	} else {
            		return false;
            	}
            }
            
            return getId().equals(oid) && this.getClass().equals(o.getClass());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
    	// Uses the id's hash once an id is assigned; before that, it uses the identity hash from
    	// Object.
    	if (this.getId() != null) {
    		return this.getId().hashCode();
    	} else {
    		return super.hashCode();
    	}
    }
    
    @Override
    public String toString() {
    	if (this.getId() != null) {
	    	String className = this.getClass().getName();
	    	// For a class in no package, lastIndexOf returns -1, so adding 1 keeps the whole name.
	    	// An AccountRepresentation with id 5 prints AccountRepresentation(5).
	    	return className.substring(className.lastIndexOf(".") + 1) + "(" + this.getId() + ")";    		
    	} else {
    		return super.toString();
    	}
    }

	/**
	 * This is never assigned, so it stays 0 and id and version take absolute indexes 0 and 1.
	 */
	private static int pcInheritedFieldCount;
	private static String[] pcFieldNames = { "id", "version" };
	private static Class[] pcFieldTypes = { Long.class, Long.class };
	private static byte[] pcFieldFlags = { 26, 21 };
	private static Class pcPCSuperclass = null;

	static {
		// Registered with a null prototype because the class is abstract; for the same reason,
		// both pcNewInstance methods here throw UserException.
		PCRegistry.register(BaseEntity.class,
				pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
				"BaseEntity", null);
	}
	
	@Override
	public int pcGetEnhancementContractVersion() {
		return 2;
	}

	protected void pcClearFields() {
		id = null;
		version = null;
	}

	public PersistenceCapable pcNewInstance(StateManager statemanager,
			Object objId, boolean clear) {
		throw new UserException();
	}

	public PersistenceCapable pcNewInstance(StateManager statemanager,
			boolean clear) {
		throw new UserException();
	}

	protected static int pcGetManagedFieldCount() {
		return 2;
	}

	public void pcReplaceField(int index) {
		// A negative relative index cannot occur for this root class unless the caller passes a
		// negative index, which is rejected.
		int i = index - pcInheritedFieldCount;
		if (i < 0) {
			throw new IllegalArgumentException();
		} else {
			switch (i) {
			case 0:
				id = (Long) pcStateManager.replaceObjectField(this, index);
				break;
			case 1:
				// Replacing the version also sets pcVersionInit, which pcIsDetached consults
				// later.
				version = (Long) pcStateManager.replaceObjectField(this, index);
				pcVersionInit = true;
				break;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	public void pcReplaceFields(int[] indices) {
		for (int i = 0; i < indices.length; i++) {
			pcReplaceField(indices[i]);
		}
	}

	public void pcProvideField(int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0) {
			throw new IllegalArgumentException();
		} else {
			switch (i) {
			case 0:
				pcStateManager.providedObjectField(this, index, id);
				break;
			case 1:
				pcStateManager.providedObjectField(this, index, version);
				break;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	public void pcProvideFields(int[] indices) {
		for (int i = 0; i < indices.length; i++) {
			pcProvideField(indices[i]);
		}
	}

	protected void pcCopyField(BaseEntity source, int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0) {
			throw new IllegalArgumentException();
		} else {
			switch (i) {
			case 0:
				// Copies the raw fields without notifying any state manager.
				id = source.id;
				break;
			case 1:
				version = source.version;
				break;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	public void pcCopyFields(Object obj, int[] indices) {
		BaseEntity source = (BaseEntity) obj;
		// Requires the same non-null state manager on both sides, as in the subclass.
		if (source.pcStateManager != pcStateManager)
			throw new IllegalArgumentException();
		if (pcStateManager == null)
			throw new IllegalStateException();
		for (int i = 0; i < indices.length; i++) {
			pcCopyField(source, indices[i]);
		}
	}

	/**
	 * Returns the generic context of the owning
	 * <code>PersistenceCapable</code> instance.
	 */
	public Object pcGetGenericContext() {
		// This method and the following query methods up to pcDirty return a neutral value (null,
		// false or nothing) when unmanaged, and otherwise delegate to the state manager.
		if (pcStateManager == null)
			return null;
		else
			return pcStateManager.getGenericContext();
	}

	/**
	 * Fetches the ObjectId of the owning <code>PersistenceCapable</code>
	 * instance.
	 */
	public Object pcFetchObjectId() {
		if (pcStateManager == null) {
			return null;
		} else {
			return pcStateManager.fetchObjectId();
		}
	}

	/**
	 * Returns <code>true</code> if the owning <code>PersistenceCapable</code>
	 * instance is deleted.
	 */
	public boolean pcIsDeleted() {
		if (pcStateManager == null)
			return false;
		else
			return pcStateManager.isDeleted();
	}

	/**
	 * Return <code>true</code> if the owning <code>PersistenceCapable</code>
	 * instance is dirty.
	 */
	public boolean pcIsDirty() {
		if (pcStateManager == null) {
			return false;
		} else {
			StateManager statemanager = pcStateManager;
			RedefinitionHelper.dirtyCheck(statemanager);
			return statemanager.isDirty();
		}
	}

	/**
	 * Return <code>true</code> if the owning <code>PersistenceCapable</code>
	 * instance is new.
	 */
	public boolean pcIsNew() {
		if (pcStateManager == null)
			return false;
		else
			return pcStateManager.isNew();
	}

	/**
	 * Return <code>true</code> if the owning <code>PersistenceCapable</code>
	 * instance is persistent.
	 */
	public boolean pcIsPersistent() {
		if (pcStateManager == null)
			return false;
		else
			return pcStateManager.isPersistent();
	}

	/**
	 * Return <code>true</code> if the owning <code>PersistenceCapable</code>
	 * instance is transactional.
	 */
	public boolean pcIsTransactional() {
		if (pcStateManager == null)
			return false;
		else
			return pcStateManager.isTransactional();
	}

	/**
	 * Return <code>true</code> if the owning <code>PersistenceCapable</code>
	 * instance is being serialized.
	 */
	public boolean pcSerializing() {
		if (pcStateManager == null)
			return false;
		else
			return pcStateManager.serializing();
	}

	/**
	 * Notify the <code>StateManager</code> of a change to a field.
	 */
	public void pcDirty(String fieldName) {
		if (pcStateManager == null)
			return;
		else
			pcStateManager.dirty(fieldName);
	}

	public StateManager pcGetStateManager() {
		return pcStateManager;
	}

	public Object pcGetVersion() {
		// Unmanaged instances report the field; managed ones report the state manager's version,
		// which may differ from the field.
		if (pcStateManager == null) {
			return version;
		} else {
			return pcStateManager.getVersion();
		}
	}

	/**
	 * This method is responsible for decorating the current instance with an
	 * appropriate <code>StateManager</code>.
	 */
	public synchronized void pcReplaceStateManager(StateManager pcStateManager)
			throws SecurityException {
		// When a manager is already attached, that manager decides what replaces it; on the first
		// attach, the new manager is installed directly.
		if (this.pcStateManager != null) {
			this.pcStateManager = this.pcStateManager
					.replaceStateManager(pcStateManager);
		} else {
			this.pcStateManager = pcStateManager;
		}
	}

	/**
	 * Not supported; always throws an <code>InternalException</code>.
	 */
	public void pcCopyKeyFieldsToObjectId(FieldSupplier fieldsupplier,
			Object obj) {
		throw new InternalException();
	}

	/**
	 * Not supported; always throws an <code>InternalException</code>.
	 */
	public void pcCopyKeyFieldsToObjectId(Object obj) {
		throw new InternalException();
	}

	/**
	 * Copy the key field from the object id into the field consumer.
	 */
	public void pcCopyKeyFieldsFromObjectId(FieldConsumer fieldconsumer,
			Object obj) {
		// obj must be a LongId; the id is stored at index pcInheritedFieldCount + 0, which is 0.
		LongId objectid = (LongId) obj;
		fieldconsumer.storeObjectField(pcInheritedFieldCount + 0, new Long(
				objectid.getId()));
	}

	/**
	 * Copy the key field from the object id into this instance.
	 */
	public void pcCopyKeyFieldsFromObjectId(Object obj) {
		LongId objectid = (LongId) obj;
		id = new Long(objectid.getId());
	}

	public Class pcGetIDOwningClass() {
		return BaseEntity.class;
	}

	public Object pcNewObjectIdInstance(Object obj) {
		// obj must be a String; the LongId is built from that string form of the id.
		return new LongId(pcGetIDOwningClass(), (String) obj);
	}

	public Object pcNewObjectIdInstance() {
		// Reads the raw id field, bypassing any state manager.
		return new LongId(pcGetIDOwningClass(), id);
	}

	protected static final Long pcGetid(BaseEntity entity) {
		// Unmanaged instances read the field directly; managed ones report the access first so the
		// manager can load the field.
		if (entity.pcStateManager == null) {
			return entity.id;
		} else {
			int index = BaseEntity.pcInheritedFieldCount + 0;
			entity.pcStateManager.accessingField(index);
			return entity.id;
		}
	}

	protected static final void pcSetid(BaseEntity entity,
			Long value) {
		if (entity.pcStateManager == null) {
			entity.id = value;
		} else {
			// The field is not assigned here; the old and new values are handed to the state
			// manager.
			entity.pcStateManager.settingObjectField(entity,
					BaseEntity.pcInheritedFieldCount + 0, entity.id,
					value, 0);
		}
	}

	protected static final Long pcGetversion(BaseEntity entity) {
		if (entity.pcStateManager == null) {
			return entity.version;
		} else {
			int index = BaseEntity.pcInheritedFieldCount + 1;
			entity.pcStateManager.accessingField(index);
			return entity.version;
		}
	}

	protected static final void pcSetversion(BaseEntity entity,
			Long value) {
		if (entity.pcStateManager == null) {
			entity.version = value;
			// An unmanaged set marks pcVersionInit even when value is null, so after
			// setVersion(null) pcIsDetached returns TRUE.
			entity.pcVersionInit = true;
		} else {
			entity.pcStateManager.settingObjectField(entity,
					BaseEntity.pcInheritedFieldCount + 1, entity.version,
					value, 0);
		}
	}

	private transient Object pcDetachedState;

	/**
	 * Returns a Boolean indicating whether the instance is detached. Will
	 * return Boolean.TRUE if the instance is detached and Boolean.FALSE if it
	 * is not detached.
	 */
	public Boolean pcIsDetached() {
		// Checks run in a fixed order: first the attached manager's answer, then a detached state
		// other than DESERIALIZED, then a non-null version, then pcVersionInit. A freshly
		// constructed unmanaged entity falls through every check to FALSE, while a deserialized
		// copy carrying version 3 returns TRUE through the version check.
		if (pcStateManager != null) {
			if (pcStateManager.isDetached())
				return Boolean.TRUE;
			else
				return Boolean.FALSE;
		}
		if (pcGetDetachedState() != null
				&& pcGetDetachedState() != PersistenceCapable.DESERIALIZED)
			return Boolean.TRUE;
		if (version != null)
			return Boolean.TRUE;
		if (pcVersionInit == true)
			return Boolean.TRUE;
		return Boolean.FALSE;
	}

	/**
	 * Returns the detached state of the instance.
	 */
	public Object pcGetDetachedState() {
		return pcDetachedState;
	}

	/**
	 * Sets the detached state of the instance.
	 */
	public void pcSetDetachedState(Object fromSM) {
		pcDetachedState = fromSM;
	}

	private void writeObject(ObjectOutputStream s) throws IOException {
		// Same pattern as in the subclass: the detached state is reset only when the write
		// happened while the manager was serializing.
		boolean wasDetaching = pcSerializing();
		s.defaultWriteObject();
		if (wasDetaching)
			pcSetDetachedState(null);
	}

	private void readObject(ObjectInputStream s) throws IOException,
			ClassNotFoundException {
		// The DESERIALIZED marker set here is not enough by itself for pcIsDetached to return
		// TRUE.
		pcSetDetachedState(PersistenceCapable.DESERIALIZED);
		s.defaultReadObject();
	}

	/**
	 * Null while unmanaged; every pc accessor and query above branches on it, and it is not
	 * serialized.
	 */
	protected transient StateManager pcStateManager;

	/**
	 * Records that the version was set while unmanaged or replaced by the state manager, so
	 * pcIsDetached can return TRUE even when version is null.
	 */
	protected transient boolean pcVersionInit;
}
