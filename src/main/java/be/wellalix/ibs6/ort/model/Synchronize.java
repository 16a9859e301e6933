/*
 * Persistent record of one synchronize run: the date it ran, plus the earliest and latest
 * entity-change dates it was meant to cover. It also carries the OpenJPA PersistenceCapable
 * plumbing for those three dates. The public getters and setters go through static pcGet/pcSet
 * helpers: with no StateManager attached they touch the field directly, otherwise they report the
 * access or change to the StateManager. Every pc* method addresses a field by an absolute number
 * equal to BaseEntity's managed field count plus a local index. The local indices 0, 1 and 2 are
 * fromDate, synchronizeDate and toDate, the order registered in the static block.
 */
package be.wellalix.ibs6.ort.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import javax.persistence.Entity;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * Represents a synchronize process
 */
@Entity
@SuppressWarnings("all")
public class Synchronize extends BaseEntity implements PersistenceCapable {
  private static final long serialVersionUID = 3364524333870808413L;
  
  /**
   * The date when the object is synchronized
   */
  private Date synchronizeDate;
  
  /**
   * The earliest entity change that should have been synchronized
   */
  private Date fromDate;
  
  /**
   * The latest entity change that should have been synchronized
   */
  private Date toDate;
  
  public Synchronize() {
    super();
  }
  
  /**
   * Returns the synchronizeDate.
   * 
   * @return Date The date
   */
  public Date getSynchronizeDate() {
    // Reading through the helper, rather than the field, lets an attached StateManager load or
    // track synchronizeDate first.
    return pcGetsynchronizeDate(this);
  }
  
  /**
   * Sets the synchronizeDate.
   */
  public void setSynchronizeDate(final Date synchronizeDate) {
    // Writing through the helper means an attached StateManager sees the old and new value instead
    // of a silent assignment.
    pcSetsynchronizeDate(this, synchronizeDate);
  }
  
  /**
   * Returns the fromDate.
   * 
   * @return Date The date
   */
  public Date getFromDate() {
    return pcGetfromDate(this);
  }
  
  /**
   * Sets the fromDate.
   */
  public void setFromDate(final Date fromDate) {
    pcSetfromDate(this, fromDate);
  }
  
  /**
   * Returns the toDate.
   * 
   * @return Date
   */
  public Date getToDate() {
    return pcGettoDate(this);
  }
  
  /**
   * Sets the toDate.
   * 
   * @param toDate
   *        The toDate to set
   */
  public void setToDate(final Date toDate) {
    pcSettoDate(this, toDate);
  }
  
  /**
   * Offset for this class's own field numbers. Static initializers run in textual order, so this
   * is set before the registration block below uses it. For example, if BaseEntity managed 2
   * fields, fromDate would be field 2 and toDate field 4.
   */
  private static int pcInheritedFieldCount = BaseEntity.pcGetManagedFieldCount();
  
  private static String[] pcFieldNames;
  
  private static Class[] pcFieldTypes;
  
  private static byte[] pcFieldFlags;
  
  private static Class pcPCSuperclass = BaseEntity.class;
  
  /*
   * Registers the persistent field metadata with OpenJPA
   */
  static {
    // The position of each name here is its local index, used by every switch below and by the
    // pcGet/pcSet offsets. Reordering it means changing all of those in step.
    pcFieldNames = new String[] { "fromDate", "synchronizeDate", "toDate" };
    pcFieldTypes = new Class[] { Date.class, Date.class, Date.class };
    pcFieldFlags = new byte[] { 26, 26, 26 };
    // Registration passes a fresh instance alongside the field metadata and the persistent
    // superclass.
    PCRegistry.register(Synchronize.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "Synchronize",
        new Synchronize());
  }
  
  protected transient boolean pcVersionInit;
  
  @Override
  public int pcGetEnhancementContractVersion() {
    return 2;
  }
  
  @Override
  protected void pcClearFields() {
    super.pcClearFields();
    this.fromDate = null;
    this.synchronizeDate = null;
    this.toDate = null;
  }
  
  @Override
  public PersistenceCapable pcNewInstance(final StateManager sm, final Object oid, final boolean clear) {
    // Builds a blank instance, optionally resets its fields, and attaches the given StateManager.
    // It then fills the key fields from the object id; the overload without an id skips that step.
    final Synchronize o = new Synchronize();
    if (clear) {
      o.pcClearFields();
    }
    o.pcStateManager = sm;
    o.pcCopyKeyFieldsFromObjectId(oid);
    return o;
  }
  
  @Override
  public PersistenceCapable pcNewInstance(final StateManager sm, final boolean clear) {
    final Synchronize o = new Synchronize();
    if (clear) {
      o.pcClearFields();
    }
    o.pcStateManager = sm;
    return o;
  }
  
  protected static int pcGetManagedFieldCount() {
    // Three own fields on top of BaseEntity's count; a subclass would use this total as its
    // inherited offset.
    return 3 + BaseEntity.pcGetManagedFieldCount();
  }
  
  @Override
  public void pcReplaceField(final int fieldNumber) {
    // Turns the absolute number into a local index. A negative result means the field belongs to
    // BaseEntity and is delegated upward. An index past 2 throws IllegalArgumentException.
    final int field = fieldNumber - Synchronize.pcInheritedFieldCount;
    if (field < 0) {
      super.pcReplaceField(fieldNumber);
    } else {
      switch (field) {
        case 2 :
          // Pulls the value held by the StateManager into the field.
          this.toDate = (Date) this.pcStateManager.replaceObjectField(this, fieldNumber);
          break;
        case 1 :
          this.synchronizeDate = (Date) this.pcStateManager.replaceObjectField(this, fieldNumber);
          break;
        case 0 :
          this.fromDate = (Date) this.pcStateManager.replaceObjectField(this, fieldNumber);
          break;
        default :
          throw new IllegalArgumentException();
      }
    }
  }
  
  @Override
  public void pcReplaceFields(final int[] fieldNumbers) {
    for (int i = 0; i < fieldNumbers.length; i++) {
      this.pcReplaceField(fieldNumbers[i]);
    }
  }
  
  @Override
  public void pcProvideField(final int fieldNumber) {
    // Same numbering as pcReplaceField, but the field's current value is handed to the
    // StateManager instead of being replaced.
    final int field = fieldNumber - Synchronize.pcInheritedFieldCount;
    if (field < 0) {
      super.pcProvideField(fieldNumber);
    } else {
      switch (field) {
        case 2 :
          this.pcStateManager.providedObjectField(this, fieldNumber, this.toDate);
          break;
        case 1 :
          this.pcStateManager.providedObjectField(this, fieldNumber, this.synchronizeDate);
          break;
        case 0 :
          this.pcStateManager.providedObjectField(this, fieldNumber, this.fromDate);
          break;
        default :
          throw new IllegalArgumentException();
      }
    }
  }
  
  @Override
  public void pcProvideFields(final int[] fieldNumbers) {
    for (int i = 0; i < fieldNumbers.length; i++) {
      this.pcProvideField(fieldNumbers[i]);
    }
  }
  
  /**
   * Copies raw field values from another instance with no StateManager notification; it shares the
   * offset rule of pcReplaceField.
   */
  protected void pcCopyField(final Synchronize other, final int fieldNumber) {
    final int field = fieldNumber - Synchronize.pcInheritedFieldCount;
    if (field < 0) {
      super.pcCopyField(other, fieldNumber);
    } else {
      switch (field) {
        case 2 :
          this.toDate = other.toDate;
          break;
        case 1 :
          this.synchronizeDate = other.synchronizeDate;
          break;
        case 0 :
          this.fromDate = other.fromDate;
          break;
        default :
          throw new IllegalArgumentException();
      }
    }
  }
  
  @Override
  public void pcCopyFields(final Object fromObject, final int[] fieldNumbers) {
    final Synchronize other = (Synchronize) fromObject;
    // Both instances must share one StateManager, and it must not be null; either failure throws
    // before any field is copied.
    if (other.pcStateManager != this.pcStateManager) {
      throw new IllegalArgumentException();
    }
    if (this.pcStateManager == null) {
      throw new IllegalStateException();
    }
    for (int i = 0; i < fieldNumbers.length; i++) {
      this.pcCopyField(other, fieldNumbers[i]);
    }
  }
  
  @Override
  public Class pcGetIDOwningClass() {
    return Synchronize.class;
  }
  
  private static final Date pcGetfromDate(final Synchronize that) {
    // Without a StateManager the object is read like a plain bean.
    if (that.pcStateManager == null) {
      return that.fromDate;
    }
    // Announces the read of absolute field number inherited count + 0 before returning the value.
    that.pcStateManager.accessingField(Synchronize.pcInheritedFieldCount + 0);
    return that.fromDate;
  }
  
  private static final void pcSetfromDate(final Synchronize that, final Date value) {
    if (that.pcStateManager == null) {
      that.fromDate = value;
      return;
    }
    // With a StateManager the field is not assigned here; the StateManager receives the field
    // number with the current and new value.
    that.pcStateManager.settingObjectField(that, Synchronize.pcInheritedFieldCount + 0, that.fromDate, value, 0);
  }
  
  private static final Date pcGetsynchronizeDate(final Synchronize that) {
    if (that.pcStateManager == null) {
      return that.synchronizeDate;
    }
    that.pcStateManager.accessingField(Synchronize.pcInheritedFieldCount + 1);
    return that.synchronizeDate;
  }
  
  private static final void pcSetsynchronizeDate(final Synchronize that, final Date value) {
    if (that.pcStateManager == null) {
      that.synchronizeDate = value;
      return;
    }
    that.pcStateManager.settingObjectField(that, Synchronize.pcInheritedFieldCount + 1, that.synchronizeDate, value,
        0);
  }
  
  private static final Date pcGettoDate(final Synchronize that) {
    if (that.pcStateManager == null) {
      return that.toDate;
    }
    that.pcStateManager.accessingField(Synchronize.pcInheritedFieldCount + 2);
    return that.toDate;
  }
  
  private static final void pcSettoDate(final Synchronize that, final Date value) {
    if (that.pcStateManager == null) {
      that.toDate = value;
      return;
    }
    that.pcStateManager.settingObjectField(that, Synchronize.pcInheritedFieldCount + 2, that.toDate, value, 0);
  }
  
  private void writeObject(final ObjectOutputStream out) throws IOException {
    // pcSerializing is asked before the default write. The detached state is cleared afterwards,
    // and only if that call returned true.
    final boolean write = this.pcSerializing();
    out.defaultWriteObject();
    if (write) {
      this.pcSetDetachedState(null);
    }
  }
  
  private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
    // The instance is marked as deserialized before the default read restores its fields.
    this.pcSetDetachedState(PersistenceCapable.DESERIALIZED);
    in.defaultReadObject();
  }
}
