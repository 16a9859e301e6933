/*
 * Models one textual form of a bank account as a JPA entity, with OpenJPA persistence-capable
 * plumbing written alongside the domain accessors. The public getters and setters for the two
 * persistent fields, bankAccount and representation, go through static pc helpers. These helpers
 * read or write the field directly when no state manager is attached, and otherwise involve the
 * manager. The format and derived flags live only in memory and are excluded from both persistence
 * and XML; when no format was given, it is worked out lazily from the representation and the bank
 * account's currency. Managed field indexes continue after the two fields of BaseEntity, so every
 * index-based method first subtracts the inherited count.
 */
package be.wellalix.ibs6.ort.model;

import be.wellalix.ibs6.ort.model.pojo.AccountFormat;
import be.wellalix.ibs6.ort.model.util.BelgianAccountFormatIdentifier;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * Literal representation of a bank account.
 */
@Entity
@XmlAccessorType(XmlAccessType.FIELD)
public class AccountRepresentation extends BaseEntity implements PersistenceCapable {
	private static final long serialVersionUID = -8663827237614757478L;

	/**
	 * The literal representation of the account.
	 */
	@XmlValue
	protected String representation;

    /**
     * Format of the account representation.
     */
    @Transient
    @XmlTransient
    private AccountFormat format;

    /**
     * Indicates that this AccountRepresentation was derived from another AccountRepresentation.
     */
    @Transient
    @XmlTransient
    boolean derived;

    
	/**
	 * BankAccount to which this AccountRepresentation is related.
	 */
	@ManyToOne(optional=false)
	@JoinColumn(name="BANKACCOUNT_ID", nullable=false)
    @XmlTransient
	private BankAccount bankAccount;

	// OpenJPA enhancement metadata
	private static int pcInheritedFieldCount = BaseEntity.pcGetManagedFieldCount();
	private static String[] pcFieldNames;
	private static Class[] pcFieldTypes;
	private static byte[] pcFieldFlags;
	private static Class pcPCSuperclass = BaseEntity.class;
	protected transient boolean pcVersionInit;

	static {
		// The names and types are listed in the same order as the switch cases below: position 0
		// is bankAccount and position 1 is representation, so reordering one without the other
		// breaks field mapping.
		pcFieldNames = new String[] { "bankAccount", "representation" };
		pcFieldTypes = new Class[] { BankAccount.class, String.class };
		pcFieldFlags = new byte[] { 26, 26 };
		// Runs at class load and registers a prototype instance, which the registry can use to
		// create further instances.
		PCRegistry.register(AccountRepresentation.class,
				pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
				"AccountRepresentation", new AccountRepresentation());
	}

	/**
	 * Default constructor.
	 */
	public AccountRepresentation() {
	}

	/**
	 * <p>Creates a AccountRepresentation based on a String representation.</p>
	 * <p>The <code>format</code> will be set to <code>AccountFormat.UNKNOWN</code></p>
     * <p>The <code>derived</code> flag will be set to false during this invocation</p>
	 * @param representation, representation of the account
	 */
	public AccountRepresentation(final String representation) {
		// Passing UNKNOWN means getFormat returns UNKNOWN instead of deriving a format, unless
		// setFormat(null) is called later.
		this(AccountFormat.UNKNOWN, representation);
	}
    
	/**
	 * <p>Creates a AccountRepresentation based on a  format and String representation.</p>
	 * <p>The <code>derived</code> flag will be set to false during this invocation</p>
	 * @param format, format of the account
	 * @param representation, string representation of the account
	 */
	public AccountRepresentation(final AccountFormat format,final String representation) {
		this(false,format,representation);
	}
    
    /**
     * Creates a AccountRepresentation based on derivation flag, a format and string representation.
     * @param derived, derivation indicator
     * @param format, format of the account
     * @param representation, string representation of the account
     */
	public AccountRepresentation(final boolean derived, final AccountFormat format, final String representation){
        this.derived = derived;
		this.format = format;
		this.representation = representation;
	}

	/**
	 * @return the id.
	 */
	@Override
    @XmlTransient
	public Long getId() {
		// Reads through the base class's managed accessor, so an attached state manager is told
		// about the access before the id is returned.
		return BaseEntity.pcGetid(this);
	}
	
	/**
	 * @return the representation.
	 */
	public String getRepresentation() {
		return pcGetrepresentation(this);
	}

	/**
	 * @param representation
	 *            Set the representation.
	 */
	public void setRepresentation(final String representation) {
		pcSetrepresentation(this, representation);
	}

	/**
	 * @return the bankAccount.
	 */
	public BankAccount getBankAccount() {
		return pcGetbankAccount(this);
	}

	/**
	 * @param bankAccount
	 *            Set the bankAccount.
	 */
	public void setBankAccount(final BankAccount bankAccount) {
		pcSetbankAccount(this, bankAccount);
	}
    
    /**
     * Returns format.
     * @return format
     */
    public AccountFormat getFormat() {
        // Format is not persisted, so after the default constructor or a load it is null. On the
        // first call it is derived from the representation and the bank account's currency, then
        // cached. The bank account must be set by then, because its currency is read without a
        // null check. Calling setFormat(null) makes the next call derive the format again.
        if (null == format) {
            format = BelgianAccountFormatIdentifier.getAccountFormat(this.getRepresentation(),this.getBankAccount().getCurrency()); 
        }
        return format;
    }
    
    public void setFormat(AccountFormat format) {
        this.format = format;
    }
    
    public boolean isDerived(){
        return this.derived;
    }
    
    public void setDerived(boolean derived){
        this.derived = derived;
    }

	@Override
	public boolean equals(final Object obj) {
		if (obj == null)
			return false;
		// Equality rests only on the representation text. Instances with the same text are equal
		// even when they belong to different bank accounts or have different ids, and two
		// instances whose representations are both null are also equal.
		if (obj instanceof AccountRepresentation) {
			AccountRepresentation other = (AccountRepresentation) obj;
			return new EqualsBuilder().append(
					getRepresentation(), other.getRepresentation()).isEquals();
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Falls back to BaseEntity.hashCode, which uses the id when it is set and the identity
		// hash otherwise.
		if (getRepresentation() == null) {
			return super.hashCode();
		}
		return getRepresentation().hashCode();
	}

	@Override
	public String toString() {
		// An unsaved instance (id null) with text ABC prints just ABC; a saved one with id 5
		// prints id:5|rep:ABC.
		return isNew() ? getRepresentation() : "id:" + getId() + "|rep:"
				+ getRepresentation();
	}

	@Override
	public int pcGetEnhancementContractVersion() {
		return 2;
	}

	@Override
	protected void pcClearFields() {
		// Clears the inherited id and version as well; the transient format and derived flags are
		// left untouched.
		super.pcClearFields();
		bankAccount = null;
		representation = null;
	}

	@Override
	public PersistenceCapable pcNewInstance(StateManager statemanager,
			Object objId, boolean clear) {
		// Builds a blank instance for the state manager: if clear is set, all four managed fields
		// are nulled, then the manager is attached and the id is copied from the object id.
		AccountRepresentation instance = new AccountRepresentation();
		if (clear) {
			instance.pcClearFields();
		}
		instance.pcStateManager = statemanager;
		// objId must be a LongId, because the base implementation casts it.
		instance.pcCopyKeyFieldsFromObjectId(objId);
		return instance;
	}

	@Override
	public PersistenceCapable pcNewInstance(StateManager statemanager,
			boolean clear) {
		AccountRepresentation instance = new AccountRepresentation();
		if (clear) {
			instance.pcClearFields();
		}
		instance.pcStateManager = statemanager;
		return instance;
	}

	/**
	 * Two own fields plus BaseEntity's two gives 4, the index at which a further subclass would
	 * start.
	 */
	protected static int pcGetManagedFieldCount() {
		return 2 + BaseEntity.pcGetManagedFieldCount();
	}

	@Override
	public void pcReplaceField(int index) {
		// Indexes 0 and 1 belong to BaseEntity (id, version). With an inherited count of 2, index
		// 2 maps to case 0 (bankAccount) and index 3 to case 1 (representation); any higher index
		// throws IllegalArgumentException.
		int i = index - pcInheritedFieldCount;
		if (i < 0) {
			super.pcReplaceField(index);
			return;
		}
		switch (i) {
		case 0:
			bankAccount = (BankAccount) pcStateManager.replaceObjectField(this, index);
			return;
		case 1:
			representation = pcStateManager.replaceStringField(this, index);
			return;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	public void pcReplaceFields(int[] indices) {
		for (int i = 0; i < indices.length; i++) {
			pcReplaceField(indices[i]);
		}
	}

	@Override
	public void pcProvideField(int index) {
		// Uses the same index mapping as pcReplaceField, but hands the current value to the state
		// manager instead of taking a new one.
		int i = index - pcInheritedFieldCount;
		if (i < 0) {
			super.pcProvideField(index);
			return;
		}
		switch (i) {
		case 0:
			pcStateManager.providedObjectField(this, index, bankAccount);
			return;
		case 1:
			pcStateManager.providedStringField(this, index, representation);
			return;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	public void pcProvideFields(int[] indices) {
		for (int i = 0; i < indices.length; i++) {
			pcProvideField(indices[i]);
		}
	}

	/**
	 * Copies the raw field from the source without notifying any state manager.
	 */
	protected void pcCopyField(AccountRepresentation source, int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0) {
			super.pcCopyField(source, index);
			return;
		}
		switch (i) {
		case 0:
			bankAccount = source.bankAccount;
			return;
		case 1:
			representation = source.representation;
			return;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	public void pcCopyFields(Object obj, int[] indices) {
		// Both instances must share the same non-null state manager, otherwise an exception is
		// thrown before any field is copied; obj must be an AccountRepresentation or the cast
		// fails.
		AccountRepresentation source = (AccountRepresentation) obj;
		if (source.pcStateManager != pcStateManager)
			throw new IllegalArgumentException();
		if (pcStateManager == null)
			throw new IllegalStateException();
		for (int i = 0; i < indices.length; i++) {
			pcCopyField(source, indices[i]);
		}
	}

	@Override
	public Class pcGetIDOwningClass() {
		return AccountRepresentation.class;
	}

	private static final BankAccount pcGetbankAccount(AccountRepresentation entity) {
		// Unmanaged instances read the field directly; managed ones first tell the manager about
		// the access so it can load the value.
		if (entity.pcStateManager == null) {
			return entity.bankAccount;
		}
		int index = pcInheritedFieldCount + 0;
		entity.pcStateManager.accessingField(index);
		return entity.bankAccount;
	}

	private static final void pcSetbankAccount(AccountRepresentation entity, BankAccount value) {
		if (entity.pcStateManager == null) {
			entity.bankAccount = value;
			return;
		}
		// The field is not assigned here; the state manager receives the old and new values and
		// handles the change.
		entity.pcStateManager.settingObjectField(entity, pcInheritedFieldCount + 0,
				entity.bankAccount, value, 0);
	}

	protected static final String pcGetrepresentation(AccountRepresentation entity) {
		if (entity.pcStateManager == null) {
			return entity.representation;
		}
		int index = pcInheritedFieldCount + 1;
		entity.pcStateManager.accessingField(index);
		return entity.representation;
	}

	protected static final void pcSetrepresentation(AccountRepresentation entity, String value) {
		if (entity.pcStateManager == null) {
			entity.representation = value;
			return;
		}
		entity.pcStateManager.settingStringField(entity, pcInheritedFieldCount + 1,
				entity.representation, value, 0);
	}

	private void writeObject(ObjectOutputStream s) throws IOException {
		// Checks before writing whether the state manager is serializing; if it is, the detached
		// state is reset to null once the fields are written.
		boolean wasDetaching = pcSerializing();
		s.defaultWriteObject();
		if (wasDetaching)
			pcSetDetachedState(null);
	}

	private void readObject(ObjectInputStream s) throws IOException,
			ClassNotFoundException {
		// Marks the instance as DESERIALIZED before the field values are read back.
		pcSetDetachedState(PersistenceCapable.DESERIALIZED);
		s.defaultReadObject();
	}
}
