/*
 * Filters on a text attribute by building a query clause fragment and its bound parameter list,
 * and carries the OpenJPA persistence plumbing for its two own fields. getQueryClause and
 * getParameters must agree: with case sensitivity off the clause lowers the column and the value
 * is lowered too, and for CONTAINS and NOT_CONTAINS the clause adds a backslash ESCAPE while the
 * value is escaped and wrapped in percent signs. Public accessors go through static pcGet/pcSet
 * helpers, which involve the state manager when one is attached and touch the fields directly
 * otherwise. Field indices are absolute, offset by the count Criterion manages.
 */
package be.wellalix.ibs6.ort.model.criteria;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

@Entity
@DiscriminatorValue(value = "STRING")
public class StringCriterion extends Criterion implements PersistenceCapable {
    private static final long serialVersionUID = -5979252345665107355L;
     /**
      * The backslash named here is the same escape character that getParameters puts before
      * literal backslashes, percent signs and underscores.
      */
     protected static final String ESCAPE_CLAUSE = " ESCAPE '\\'"; 

    protected String stringValue;
    
    // Persisted flag holding the case sensitivity
    protected boolean booleanValue = false;

    // OpenJPA enhancement metadata
    private static int pcInheritedFieldCount = Criterion.pcGetManagedFieldCount();
    private static String[] pcFieldNames;
    private static Class[] pcFieldTypes;
    private static byte[] pcFieldFlags;
    private static Class pcPCSuperclass = Criterion.class;
    protected transient boolean pcVersionInit;

    static {
        // Array order fixes the local indices used by the switch statements below: booleanValue is
        // local 0 and stringValue is local 1, so reordering here without changing those cases
        // would swap the fields.
        pcFieldNames = new String[]{"booleanValue", "stringValue"};
        pcFieldTypes = new Class[]{boolean.class, String.class};
        pcFieldFlags = new byte[]{26, 26};
        // Registers the field metadata together with a prototype instance, which OpenJPA can use
        // through pcNewInstance to create further instances.
        PCRegistry.register(StringCriterion.class,
                pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "StringCriterion", new StringCriterion());
    }

    public StringCriterion() {
        super();
    }

    public String getStringValue() {
        return pcGetstringValue(this);
    }

    public void setStringValue(String stringValue) {
        pcSetstringValue(this, stringValue);
    }
    
    public boolean isCaseSensitive() {
        return pcGetbooleanValue(this);
    }

    public void setCaseSensitive(boolean caseSensitive) {
        pcSetbooleanValue(this, caseSensitive);
    }

    @Override
    public String getQueryClause() {
        // For example, a case-insensitive CONTAINS criterion yields "LOWER(subject) predicate
        // ESCAPE '\'", where subject and predicate come from the entity attribute and the
        // condition.
        String queryClause;
        if (isCaseSensitive()) {
            queryClause = pcGetentityAttribute(this).getQueryClauseSubject() + " " + pcGetcondition(this).getQueryClausePredicate();
        } else {
            queryClause = "LOWER("+pcGetentityAttribute(this).getQueryClauseSubject() + ") " + pcGetcondition(this).getQueryClausePredicate();
        }
        if (pcGetcondition(this) == ConditionalOperator.CONTAINS || pcGetcondition(this) == ConditionalOperator.NOT_CONTAINS) {
            queryClause += ESCAPE_CLAUSE;
        }
        return queryClause;
    }

    @Override
    public List<Object> getParameters() {
        List<Object> parameters = new ArrayList<Object>();
        // With a null stringValue no parameter is added and the list is returned empty.
        if (pcGetstringValue(this) !=null){
            String value = isCaseSensitive() ? pcGetstringValue(this) : pcGetstringValue(this).toLowerCase(); 
            if (pcGetcondition(this) == ConditionalOperator.CONTAINS || pcGetcondition(this) == ConditionalOperator.NOT_CONTAINS) {
                // Escape the escape character and literal SQL wildcards, then map user wildcards
                // to SQL ones
                value = value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_"); 
                // The escaping step must run first: otherwise a user's '*' turned into '%' would
                // then be escaped as a literal. Backslashes are doubled before the other escapes
                // so the backslashes those escapes add are not doubled again. Example with
                // CONTAINS and case sensitivity off: "A%_b*c?" becomes "a%_b*c?", then
                // "a\%\_b*c?", then "a\%\_b%c_", and finally "%a\%\_b%c_%".
                value = value.replace('*', '%').replace('?', '_');
            }
            if (getCondition() == ConditionalOperator.CONTAINS || getCondition() == ConditionalOperator.NOT_CONTAINS) {
                value = '%' + value + '%';
            }
            parameters.add(value);
        }
        return parameters;
    }

    @Override
    protected void copyFieldsInto(Criterion otherCriterion){
        // A target of any other Criterion subtype gets none of these fields. The setters are used
        // so that a state manager attached to the target records the change.
        if (otherCriterion instanceof StringCriterion){
            ((StringCriterion)otherCriterion).setStringValue(pcGetstringValue(this));
            ((StringCriterion)otherCriterion).setCaseSensitive(isCaseSensitive());
        }
    }

    @Override
    public int pcGetEnhancementContractVersion() {
        return 2;
    }

    @Override
    protected void pcClearFields() {
        super.pcClearFields();
        // Resets both own fields to their declared defaults after the parent has cleared its
        // fields.
        booleanValue = false;
        stringValue = null;
    }

    @Override
    public PersistenceCapable pcNewInstance(StateManager pcStateManager, Object objectId, boolean clearFields) {
        // Both overloads attach the given state manager after the optional clear. This one also
        // copies key fields from objectId into the new instance.
        StringCriterion criterion = new StringCriterion();
        if (clearFields) {
            criterion.pcClearFields();
        }
        criterion.pcStateManager = pcStateManager;
        criterion.pcCopyKeyFieldsFromObjectId(objectId);
        return criterion;
    }

    @Override
    public PersistenceCapable pcNewInstance(StateManager pcStateManager, boolean clearFields) {
        StringCriterion criterion = new StringCriterion();
        if (clearFields) {
            criterion.pcClearFields();
        }
        criterion.pcStateManager = pcStateManager;
        return criterion;
    }

    protected static int pcGetManagedFieldCount() {
        return 2 + Criterion.pcGetManagedFieldCount();
    }

    @Override
    public void pcReplaceField(int fieldIndex) {
        // Absolute indices below the inherited count belong to Criterion and are passed up. If
        // Criterion manages N fields, index N is booleanValue and N+1 is stringValue. Anything
        // higher throws.
        int localIndex = fieldIndex - pcInheritedFieldCount;
        if (localIndex < 0) {
            super.pcReplaceField(fieldIndex);
            return;
        }
        switch (localIndex) {
            case 0:
                // The state manager supplies the new value and it is stored directly, bypassing
                // the pcSet helpers.
                booleanValue = pcStateManager.replaceBooleanField(this, fieldIndex);
                return;
            case 1:
                stringValue = pcStateManager.replaceStringField(this, fieldIndex);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void pcReplaceFields(int[] fieldIndices) {
        for (int i = 0; i < fieldIndices.length; i++) {
            pcReplaceField(fieldIndices[i]);
        }
    }

    @Override
    public void pcProvideField(int fieldIndex) {
        int localIndex = fieldIndex - pcInheritedFieldCount;
        if (localIndex < 0) {
            super.pcProvideField(fieldIndex);
            return;
        }
        switch (localIndex) {
            case 0:
                // Hands the current value of the field at this absolute index to the state
                // manager.
                pcStateManager.providedBooleanField(this, fieldIndex, booleanValue);
                return;
            case 1:
                pcStateManager.providedStringField(this, fieldIndex, stringValue);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void pcProvideFields(int[] fieldIndices) {
        for (int i = 0; i < fieldIndices.length; i++) {
            pcProvideField(fieldIndices[i]);
        }
    }

    protected void pcCopyField(StringCriterion criterion, int fieldIndex) {
        int localIndex = fieldIndex - pcInheritedFieldCount;
        if (localIndex < 0) {
            super.pcCopyField(criterion, fieldIndex);
            return;
        }
        switch (localIndex) {
            case 0:
                // Reads the other instance's field directly, without notifying any state manager.
                booleanValue = criterion.booleanValue;
                return;
            case 1:
                stringValue = criterion.stringValue;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void pcCopyFields(Object other, int[] fieldIndices) {
        StringCriterion criterion = (StringCriterion) other;
        // Both instances must share one non-null state manager. A mismatch throws
        // IllegalArgumentException and a shared null throws IllegalStateException. A
        // non-StringCriterion argument fails earlier with ClassCastException.
        if (criterion.pcStateManager != pcStateManager) {
            throw new IllegalArgumentException();
        }
        if (pcStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < fieldIndices.length; i++) {
            pcCopyField(criterion, fieldIndices[i]);
        }
    }

    @Override
    public Class pcGetIDOwningClass() {
        return StringCriterion.class;
    }

    protected static final boolean pcGetbooleanValue(StringCriterion instance) {
        // A detached or transient instance, one with no state manager, reads the field directly.
        // Otherwise the state manager is told which absolute index is being read before the value
        // is returned.
        if (instance.pcStateManager == null) {
            return instance.booleanValue;
        }
        int fieldIndex = pcInheritedFieldCount + 0;
        instance.pcStateManager.accessingField(fieldIndex);
        return instance.booleanValue;
    }

    protected static final void pcSetbooleanValue(StringCriterion instance, boolean val) {
        if (instance.pcStateManager == null) {
            instance.booleanValue = val;
            return;
        }
        // When managed, the assignment is not made here. The state manager receives the old and
        // new values and handles the write.
        instance.pcStateManager.settingBooleanField(instance, pcInheritedFieldCount + 0, instance.booleanValue,
                val, 0);
    }

    protected static final String pcGetstringValue(StringCriterion instance) {
        if (instance.pcStateManager == null) {
            return instance.stringValue;
        }
        int fieldIndex = pcInheritedFieldCount + 1;
        instance.pcStateManager.accessingField(fieldIndex);
        return instance.stringValue;
    }

    protected static final void pcSetstringValue(StringCriterion instance, String val) {
        if (instance.pcStateManager == null) {
            instance.stringValue = val;
            return;
        }
        instance.pcStateManager.settingStringField(instance, pcInheritedFieldCount + 1, instance.stringValue,
                val, 0);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        // The flag is captured before the default write because the detached state is cleared only
        // afterwards, and only when pcSerializing reported true.
        boolean pcSerializing = pcSerializing();
        stream.defaultWriteObject();
        if (pcSerializing) {
            pcSetDetachedState(null);
        }
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // The instance is marked as deserialized before its fields are read back.
        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        stream.defaultReadObject();
    }

}
